/*
 * Base for the app's fragments. Its presenter and the gender and night-mode preferences are set in
 * onCreate, before any view exists; onCreateView inflates and binds the layout, and onViewCreated
 * then calls initView followed by initData with the saved state.
 */
package com.valvaza.maintext.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import app.dolphin.DolphinPrefs;
import lib.reader.core.mvp.base.BasePresenter;
import lib.reader.core.mvp.base.BasePresenterImpl;
import lib.reader.core.mvp.base.BaseView;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    public View rootView = null;
    public T presenter;
    public boolean male;
    public boolean nightMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance, so a later change to either preference is not seen
        // until the fragment is created again.
        male = DolphinPrefs.getDolphinSex();
        nightMode = DolphinPrefs.isDolphinNightMode();
        presenter = createPresenter();
        // The cast requires every presenter to extend BasePresenterImpl; a null presenter simply
        // leaves the fragment without one.
        if (presenter != null) {
            ((BasePresenterImpl) presenter).view = this;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public abstract int getLayoutId();

    public abstract T createPresenter();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called only after onCreateView has returned rootView, so subclasses can use bound views
        // in both methods; savedInstanceState is null on a first creation.
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

}
