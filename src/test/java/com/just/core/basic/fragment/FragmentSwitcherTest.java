/*
 * Checks a fragment switcher from a host activity that builds one switcher over the content frame
 * and lets it ride the activity's own save and restore. The test shows PageA and then PageB, and
 * checks that only the last one shown is visible. It re-shows PageA and checks that the same
 * instance comes back with its view state, its load count and the prepared bundle. It then
 * recreates the activity and checks that the new switcher finds the restored fragments instead of
 * adding new ones. After each show, idle() runs what the main looper has due before the checks.
 */
package com.just.core.basic.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.just.core.R;
import com.just.core.basic.activity.BaseActivity;
import com.just.vning.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import static com.just.vning.TestUtil.idle;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class FragmentSwitcherTest {

    /** A caller's host: one switcher over its content frame, saved and restored with the activity. */
    public static class Host extends BaseActivity {
        FragmentSwitcher switcher;

        @Override
        protected void initViews(Bundle saved) {
            switcher = new FragmentSwitcher(this, android.R.id.content, getSupportFragmentManager());
            // On a recreate, saved holds what saveState wrote, and that is how the new switcher
            // finds the fragments the fragment manager restored.
            switcher.restoreState(saved);
        }

        @Override
        protected void onSaveInstanceState(Bundle out) {
            super.onSaveInstanceState(out);
            // Writes into the same bundle the activity saves, so restoreState reads it back in
            // initViews after recreate.
            switcher.saveState(out);
        }
    }

    @ContentView(R.layout.basic_item_image_viewer_indicator)
    public static class PageA extends BaseFragment {
        @ViewInject(R.id.basic_id_indicator_view)
        ImageView dot;
        /**
         * Counts onLoadData calls; the test expects 1 after PageA is shown twice, so re-showing
         * does not load it again.
         */
        int loads;
        Bundle prepared;

        @Override
        protected void onLoadData() {
            loads++;
        }

        @Override
        public void onPrepareData(Bundle bundle) {
            prepared = bundle;
        }
    }

    /**
     * A separate class with PageA's layout and fields, so the switcher treats it as a second page.
     */
    public static class PageB extends PageA {
    }

    /** J63: one fragment shown at a time, each kept with its state; the tags survive recreation. */
    @Test
    public void showsOneFragmentAndKeepsEach() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        FragmentSwitcher switcher = controller.get().switcher;
        PageA a = (PageA) switcher.show(PageA.class);
        idle();
        assertTrue(a.isAdded() && !a.isHidden());
        // The selected flag is view state, checked again after the re-show to prove the view was
        // kept.
        a.dot.setSelected(true);
        PageA b = (PageA) switcher.show(PageB.class);
        idle();
        assertTrue(a.isHidden());
        assertFalse(b.isHidden());

        Bundle args = new Bundle();
        assertSame(a, switcher.show(PageA.class, args));
        idle();
        assertSame(args, a.prepared);
        assertTrue(b.isHidden());
        assertFalse(a.isHidden());
        assertTrue(a.dot.isSelected());
        assertEquals(1, a.loads);

        controller.recreate();
        idle();
        Host host = controller.get();
        PageA restoredA = host.switcher.findFragment(PageA.class);
        PageA restoredB = host.switcher.findFragment(PageB.class);
        // Recreation yields new fragment instances, found again through the switcher by class.
        assertNotSame(a, restoredA);
        assertTrue(restoredA.isAdded() && !restoredA.isHidden());
        assertTrue(restoredB.isHidden());
        // Showing a restored class reuses the restored fragment instead of adding another one.
        assertSame(restoredB, host.switcher.show(PageB.class));
        idle();
        assertFalse(restoredB.isHidden());
        assertTrue(restoredA.isHidden());
        // Only one fragment per class exists after restore and re-show, not a third one added.
        assertEquals(2, host.getSupportFragmentManager().getFragments().size());
    }
}
