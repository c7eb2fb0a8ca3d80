package com.valvaza.maintext.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.network.BookApi;
import app.network.BookRequest;
import app.network.BookServerRule;
import app.util.DolphinUtils;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShelfJobTest {
    @Rule public BookServerRule server = new BookServerRule();
    AppHost host;

    void frame() {
        View d = host.current.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
            host.idle(200);
        }
    }

    @Test
    public void probe() throws Exception {
        host = new AppHost();
        DolphinBook b = new BookRequest().createRetrofit("https://api.reader.example").create(BookApi.class).fetchBookInfo("bk1001", "zh_cn").blockingFirst().data;
        b.lastTime = "2024-01-01 00:00:00";
        DolphinUtils.saveBook(b);
        MainActivity main = host.launch(MainActivity.class);
        main.majorBottom.getChildAt(2).performClick();
        host.idle(1500);
        frame();
        System.out.println("TEXTS " + host.texts());
        host.screenshot("probe_shelf");
        DolphinCollectFragment shelf = (DolphinCollectFragment) main.manageFragment.pageAdapter.getItem(0);
        View row = shelf.dolphinCollectList.getChildAt(0);
        System.out.println("ROW " + row + " upd=" + row.findViewById(R.id.updateMark).getVisibility());
        row.findViewById(R.id.itemLayout).performLongClick();
        host.idle(300);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("POP " + pop + " " + (pop != null && pop.isShowing()));
        pop.getContentView().findViewById(R.id.tvCollectUpdate).performClick();
        host.idle(500);
        System.out.println("TOP " + DolphinUtils.getTopBooks().get(0).topTime);
        frame();
        System.out.println("TEXTS " + host.texts());
        row = shelf.dolphinCollectList.getChildAt(0);
        row.findViewById(R.id.itemLayout).performLongClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tvBookCityCubeBewrite).performClick();
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.findViewById(R.id.coverLayout).performClick();
        System.out.println("NEXT " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row.findViewById(R.id.contentLayout).performClick();
        host.idle(500);
        System.out.println("DLG " + ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(R.id.itemLayout).performLongClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tvDeleteDolpha).performClick();
        host.idle(300);
        System.out.println("DLG " + ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConform).performClick();
        host.idle(500);
        frame();
        System.out.println("TEXTS " + host.texts() + DolphinUtils.getTopBooks());
    }
}
