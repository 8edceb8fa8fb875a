/*
 * Builds a screen from the basic_toolbar layout: a LinearLayout root holding a toolbar and two
 * ViewStubs. The constructor inflates the root, binds the toolbar and hides it if asked. Then it
 * inflates the caller's layout into the content stub, and skips that step when the stub is
 * missing. getRootLayout gives the finished view, and inflateToolbarStub can fill the header stub
 * once.
 */
package com.just.core.basic.helper;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.just.core.R;

public class ToolbarHelper {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout rootLayout;
    private boolean hideToolbarFlag;
    private Toolbar toolbar;

    public ToolbarHelper(Context context, int layoutId, boolean hideToolbar) {
        this.context = context;
        this.hideToolbarFlag = hideToolbar;
        inflater = LayoutInflater.from(context);
        inflateLayout();
        bindToolbar();
        inflateContent(layoutId);
    }

    private  void inflateLayout() {
        // Inflated with a null parent, so the root's XML layout parameters apply only once it is
        // attached.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.basic_toolbar, null);
    }

    private void bindToolbar() {
        toolbar = (Toolbar) rootLayout.findViewById(R.id.id_toolbar);

        if (hideToolbarFlag) {
            hideToolbar();
        }
    }

    private void inflateContent(int layoutId) {
        ViewStub stubContent = (ViewStub) rootLayout.findViewById(R.id.id_stub_content_frame);
        // findViewById returns null when the stub is absent or already inflated; layoutId is then
        // ignored.
        if (stubContent != null) {
            stubContent.setLayoutResource(layoutId);
            stubContent.inflate();
        }
    }

    public LinearLayout getRootLayout(){
        return rootLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void inflateToolbarStub(int layoutId) {
        // -1 means no header layout, and unlike CollapsingToolbarHelper nothing else changes in
        // that case.
        if (layoutId != -1) {
            ViewStub toolbarStub = (ViewStub) rootLayout.findViewById(R.id.id_stub_toolbar_frame );
            toolbarStub.setLayoutResource(layoutId);
            toolbarStub.inflate();
        }
    }

}
