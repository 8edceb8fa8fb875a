/*
 * Base fragment that injects its views, loads data once, passes its arguments on, and acts as a
 * request listener that shows a progress dialog. onCreateView sets viewInjected, injects the
 * layout through xUtils and calls loadDataOnce, so onViewCreated skips its own injection when
 * onCreateView ran first; onActivityCreated then hands getArguments() to onPrepareData. For
 * request tasks, onStart attaches a ProcessDialog when the task has no listener and its callback
 * is a BaseFragment, then passes the task's message and the start on to that listener. onFinish
 * passes the finish to the same listener.
 */
package com.just.core.basic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.just.core.R;
import com.just.core.basic.activity.BaseActivity;
import com.just.core.basic.helper.ProcessDialog;
import com.just.core.basic.helper.StatusBarUtils;
import com.just.core.listener.Listener;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestListener;
import com.just.core.request.RequestTask;

import org.xutils.x;

/**
 * <p>
 * Base fragment that injects its views with xUtils and shows a progress dialog
 * while a request task runs.
 * </p>
 */
public class BaseFragment extends Fragment implements Listener {
    /**
     * Set before injecting in onCreateView, so onViewCreated does not inject the views
     * a second time.
     */
    private boolean viewInjected = false;
    /**
     * Becomes true after the first onLoadData call in loadDataOnce and is never cleared in this
     * class, so later calls do nothing for this instance.
     */
    private boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        viewInjected = true;

        View view = x.view().inject(this, inflater, container);

        // Runs during view creation, before onActivityCreated calls onPrepareData, so on the first
        // pass data loads before the arguments are handed over.
        loadDataOnce();

        return view;
    }

    // Injects the views here when they were not injected while creating the view
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!viewInjected) {
            x.view().inject(this, getView());
        }
    }

    public void loadDataOnce() {
        if (!dataLoaded) {
            // onLoadData runs before the flag is set, so an exception from it leaves dataLoaded
            // false and the next call tries again.
            onLoadData();
            dataLoaded = true;
        }
    }

    protected void onLoadData() {

    }


    public void onPrepareData(Bundle bundle) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is null when no arguments bundle was set, and onPrepareData receives it
        // as is; FragmentSwitcher.show also calls onPrepareData with new args when it shows an
        // existing fragment again.
        onPrepareData(getArguments());

    }

    /**
     * Acts only when the host is a BaseActivity with immersion applied and root contains
     * basic_id_space; that view's top margin becomes the status bar height, e.g. 72 px.
     */
    public void applyStatusBarMargin(View root) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity && ((BaseActivity) activity).isImmersiveApplied()) {
            View space = root.findViewById(R.id.basic_id_space);
            if (space != null) {
                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) space.getLayoutParams();
                params.topMargin = StatusBarUtils.getStatusBarHeight(root.getContext());
            }
        }
    }

    @Override
    public void onStart(RequestTask task) {
        // Disabled tasks get neither a dialog nor listener callbacks.
        if (task.getEnabled()) {
            if (task.getListener() == null) {
                ensureProgressDialog(task);
            }
            // Read again after ensureProgressDialog, which may have just set the listener.
            RequestListener listener = task.getListener();
            if (listener != null) {
                // The message is set before onStart so the dialog text is in place when it shows;
                // ProcessDialog ignores an empty message.
                listener.onMessage(task.getMessage());
                listener.onStart();
            }
        }
    }

    @Override
    public void onStateChange(RequestTask task, ResponseMessage state) {

    }

    @Override
    public void onProgress(RequestTask task, long total, long current) {

    }

    @Override
    public void onFinish(RequestTask task) {
        // Unlike onStart, this does not check getEnabled and reaches whatever listener the task
        // holds.
        RequestListener listener = task.getListener();
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void ensureProgressDialog(RequestTask task) {
        // Only for tasks started from a fragment that have no listener yet
        if (task.getCallback() instanceof BaseFragment && task.getListener() == null) {
            // Uses getActivity() as the dialog context, so the fragment must be attached.
            task.setListener(new ProcessDialog(getActivity()));
        }
    }

}
