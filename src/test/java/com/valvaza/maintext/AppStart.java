package com.valvaza.maintext;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.activity.MainActivity;
import com.valvaza.maintext.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.network.BookServerRule;

/**
 * The start: runs the app as the host would, against the book server stand-in, and shows each
 * screen (its visible texts on stdout, a PNG in target/screens/). Not part of the normal test run:
 * <pre>mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false</pre>
 * First run: the picker on the splash screen, then "enter" leads to the main screen and its four
 * tabs. The next start: the splash screen, then the main screen by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Rule
    public BookServerRule server = new BookServerRule();

    private final AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        host.launch(SplashActivity.class);
        show("1-splash-first-run");
        host.click(R.id.tvWentToMajor);
        host.follow();
        host.idle(3000);
        MainActivity main = (MainActivity) host.current;
        String[] tabs = {"2-main-bookcity", "3-main-categories", "4-main-shelf", "5-main-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.selectTab(i);
            host.idle(1500);
            show(tabs[i]);
        }

        host.launch(SplashActivity.class);
        show("6-splash-next-start");
        host.idle(2000);
        host.follow();
        host.idle(3000);
        show("7-main-next-start");
    }

    private void show(String name) throws Exception {
        System.out.println("== " + name + " (" + host.current.getClass().getSimpleName() + ") -> "
                + host.screenshot(name));
        for (String text : host.texts()) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
