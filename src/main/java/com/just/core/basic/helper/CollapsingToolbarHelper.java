/*
 * Builds a screen from the basic_toolbar2 layout: a CoordinatorLayout root holding a toolbar, a
 * CollapsingToolbarLayout and two ViewStubs. The constructor inflates the root, then binds the
 * toolbar and collapsing layout, hiding the toolbar if asked. Last, it inflates the caller's
 * layout into the content stub. Callers use getRootLayout() as the finished view.
 * inflateToolbarStub fills the header stub, or when given -1 turns off the collapsing title.
 */
package com.just.core.basic.helper;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.just.core.R;

public class CollapsingToolbarHelper {
    private Context context;
    private LayoutInflater inflater;
    private CoordinatorLayout rootLayout;
    private boolean hideToolbarFlag;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingLayout;
    private View placeholder;

    public CollapsingToolbarHelper(Context context, int layoutId, boolean hideToolbar) {
        this.context = context;
        this.hideToolbarFlag = hideToolbar;
        inflater = LayoutInflater.from(context);
        inflateRoot();
        bindViews();
        inflateContent(layoutId);
    }

    private void inflateRoot() {
        // Inflated with a null parent, so the root's own layout parameters from XML are not
        // applied until it is attached somewhere.
        rootLayout = (CoordinatorLayout) inflater.inflate(R.layout.basic_toolbar2, null);
    }

    private void bindViews() {
        toolbar = (Toolbar) rootLayout.findViewById(R.id.id_toolbar);
        collapsingLayout = (CollapsingToolbarLayout) rootLayout.findViewById(R.id.id_collapsing_toolbar_layout);

        if (hideToolbarFlag) {
            hideToolbar();
        }
    }

    private void inflateContent(int layoutId) {
        ViewStub stubContent = (ViewStub) rootLayout.findViewById(R.id.id_stub_content_frame);
        stubContent.setLayoutResource(layoutId);
        // A ViewStub can inflate only once and then leaves the hierarchy, so the content is set
        // only here at construction.
        stubContent.inflate();
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    public void inflateToolbarStub(int layoutId) {
        if (layoutId != -1) {

            // The header stub likewise can be filled only once per helper.
            ViewStub stubHeader = (ViewStub) rootLayout.findViewById(R.id.id_stub_toolbar_frame);

            stubHeader.setLayoutResource(layoutId);
            stubHeader.inflate();

        } else {

            // -1 means no header layout; the collapsing layout then draws no title of its own.
            collapsingLayout.setTitleEnabled(false);
        }
    }

    public CollapsingToolbarLayout getCollapsingLayout() {
        return collapsingLayout;
    }

    private static int[] THEME_ATTRS = {R.attr.windowActionBarOverlay, R.attr.actionBarSize};
}
