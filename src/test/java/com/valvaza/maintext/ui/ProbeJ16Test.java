package com.valvaza.maintext.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.AppHost;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.serverconnect.connectbean.DolphinBook;
import com.valvaza.maintext.service.DolphinPlayService;
import com.valvaza.maintext.service.ServiceHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.network.BookServerRule;
import app.playback.PlayDialogController;
import app.playback.SpeechPlayer;
import app.util.DolphinUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProbeJ16Test {
    @Rule public BookServerRule server = new BookServerRule();

    @Test
    public void probe() throws Exception {
        System.setProperty("servicehost.debug", "true");
        AppHost host = new AppHost();
        ServiceHost services = new ServiceHost();
        DolphinBook b = new DolphinBook();
        b._id = "bk1001"; b.bookName = "青云剑歌"; b.author = "林一舟"; b.cover = "https://api.reader.example:8443/cover/bk1001.png";
        DolphinUtils.saveBook(b);
        MainActivity main = host.launch(MainActivity.class);
        main.majorBottom.getChildAt(2).performClick();
        services.idle(host, 2000);
        System.out.println("TEXTS " + host.texts());
        View row = main.findViewById(R.id.dolphinCollectList);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) row;
        System.out.println("rows " + list.getChildCount());
        list.getChildAt(0).findViewById(R.id.contentLayout).performClick();
        for (int n = 0; n < 40; n++) {
            services.deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        DolphinPlayerLayout layout = PlayDialogController.getInstance().dialog.playerLayout;
        System.out.println("dialog showing " + PlayDialogController.getInstance().dialog.isShowing() + " pc " + layout.pageController);
        System.out.println("service " + services.get(DolphinPlayService.class) + " text " + SpeechPlayer.text + " hasText " + SpeechPlayer.hasText);
        System.out.println("content " + layout.playerView.contentText.getText() + " chap " + (layout.pageController == null ? -1 : layout.pageController.chapterIndex) + " page " + layout.pageIndex);
        System.out.println("mini visible " + main.majorPlayer.getVisibility() + " " + main.majorBookTitle.getText());
        SpeechPlayer.PlayCallback orig = SpeechPlayer.instance.callback;
        SpeechPlayer.instance.callback = new SpeechPlayer.PlayCallback() {
            public void onProgress(int e, String t) { System.out.println("PROG " + e + " " + t); orig.onProgress(e, t); }
            public void onFinished() { System.out.println("FIN"); orig.onFinished(); }
        };
        for (int n = 0; n < 150; n++) {System.out.println("H=" + layout.contentPage.getHeight() + " pv=" + layout.playerView.getHeight() + " nat=" + layout.playerView.speakerLayout.getChildCount() + " PC ch=" + layout.pageController.chapterIndex + " pg=" + layout.pageController.pageIndex + " size=" + layout.pageController.getCurrentSlot().chapter.getPageSize() + " active=" + layout.pageController.isActive + " real=" + layout.pageController.book.realSize + " textlen=" + (SpeechPlayer.text == null ? -1 : SpeechPlayer.text.length()) + " from0=" + layout.pageController.getTextFromPageStart().length() + " from1=" + layout.pageController.getChapterTextFrom(1).length());System.out.println("SYN " + com.iflytek.cloud.SpeechSynthesizer.synthesizer.next + " " + com.iflytek.cloud.SpeechSynthesizer.synthesizer.paused + " " + com.iflytek.cloud.SpeechSynthesizer.synthesizer.listener + " " + SpeechPlayer.paused);
            services.deliver();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(30);
        }
        System.out.println("content " + layout.playerView.contentText.getText() + " chap " + (layout.pageController == null ? -1 : layout.pageController.chapterIndex) + " page " + layout.pageIndex + " now " + layout.playerView.nowCharText.getText());
    }
}
