/*
 * Binds SplashActivity to its layout. All six view fields are looked up by id under the given root
 * and stored in the activity. Five of those views, plus tvWentToMajor, get a debounced listener
 * that forwards the tapped view to target.click. The activity's switch then works out what was
 * tapped from the id. layoutFistEnter only becomes a field: initView shows or hides it, and it has
 * no click of its own. unbind is empty, so the references stay set.
 */
package com.valvaza.maintext.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.ui.localviews.setting.ItemSplashView;

public class SplashActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    View view;
    // The policy text is both a field, whose text initView fills with HTML, and a tap target that
    // opens the web page.
    view = Utils.findRequiredView(source, R.id.tvWebAgent, "field 'tvWebAgent' and method 'click'");
    target.tvWebAgent = Utils.castView(view, R.id.tvWebAgent, "field 'tvWebAgent'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // findRequiredViewAsType both finds the view and checks its type, and throws if either step
    // fails.
    target.layoutFistEnter = Utils.findRequiredViewAsType(source, R.id.layoutFistEnter, "field 'layoutFistEnter'", RelativeLayout.class);
    // The two sex choices are ItemSplashView instances, not plain TextViews, because the activity
    // calls setWelcomChecked on them.
    view = Utils.findRequiredView(source, R.id.firstEnterMan, "field 'firstEnterMan' and method 'click'");
    target.firstEnterMan = Utils.castView(view, R.id.firstEnterMan, "field 'firstEnterMan'", ItemSplashView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstEnterWoman, "field 'firstEnterWoman' and method 'click'");
    target.firstEnterWoman = Utils.castView(view, R.id.firstEnterWoman, "field 'firstEnterWoman'", ItemSplashView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstEnterTw, "field 'firstEnterTw' and method 'click'");
    target.firstEnterTw = Utils.castView(view, R.id.firstEnterTw, "field 'firstEnterTw'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstEnterCn, "field 'firstEnterCn' and method 'click'");
    target.firstEnterCn = Utils.castView(view, R.id.firstEnterCn, "field 'firstEnterCn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The continue button has no field; it is needed only for its click, which ends the first-run
    // path.
    view = Utils.findRequiredView(source, R.id.tvWentToMajor, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
