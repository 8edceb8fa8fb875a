/*
 * Robolectric tests for the core screen helpers. The first builds a ToolbarActivity subclass and
 * checks the toolbar sits in the content helper's root layout, shows the title from initData,
 * keeps the screen's own layout and finishes the screen on its navigation button; it then builds
 * CollapsingToolbarHelper in both modes. The second checks AppUtils text helpers on a small
 * hand-built layout, and the third sends a request through RequestManager and waits for its reply.
 */
package com.just.core.basic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.*;

import com.just.core.R;
import com.just.core.basic.helper.AppUtils;
import com.just.core.basic.helper.CollapsingToolbarHelper;
import com.just.core.listener.ListenerAdapter;
import com.just.core.message.ResponseMessage;
import com.just.core.request.RequestManager;
import com.just.core.request.RequestTask;
import com.just.vning.AppTestRunner;
import com.just.vning.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.xutils.view.annotation.ContentView;

import java.util.regex.Pattern;

import static com.just.vning.TestUtil.idle;
import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class ToolbarActivityTest {

    /** A caller's screen: its layout goes below the toolbar, it sets a title. */
    @ContentView(R.layout.basic_item_image_viewer_indicator)
    public static class Page extends ToolbarActivity {
        @Override
        protected void initData(Bundle savedInstanceState) {
            setTitle("关于");
        }
    }

    /** J66: the toolbar frames the screen's layout, shows its title and goes back; the collapsing variant. */
    @Test
    public void toolbarShowsTitleAndGoesBack() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        idle();
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.id_toolbar);
        assertSame(page.getContentHelper().getRootLayout(), toolbar.getParent());
        assertEquals("关于", toolbar.getTitle().toString());
        assertNotNull(page.findViewById(R.id.basic_id_indicator_view));
        // The navigation button is found as an ImageButton child of the toolbar and clicked; that
        // click must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) TestUtil.click(toolbar.getChildAt(i));
        }
        assertTrue(page.isFinishing());

        // With true the helper hides its toolbar and inflating the stub with -1 leaves the
        // collapsing title disabled; with false the toolbar shows and the given header layout
        // lands in the collapsing layout.
        CollapsingToolbarHelper plain = new CollapsingToolbarHelper(page, R.layout.basic_item_image_viewer_indicator, true);
        assertEquals(View.GONE, plain.getToolbar().getVisibility());
        assertNotNull(plain.getRootLayout().findViewById(R.id.basic_id_indicator_view));
        plain.inflateToolbarStub(-1);
        assertFalse(plain.getCollapsingLayout().isTitleEnabled());
        CollapsingToolbarHelper header = new CollapsingToolbarHelper(page, R.layout.basic_item_image_viewer_indicator, false);
        assertEquals(View.VISIBLE, header.getToolbar().getVisibility());
        header.inflateToolbarStub(R.layout.basic_item_image);
        assertNotNull(header.getCollapsingLayout().findViewById(R.id.basic_id_pv_image));
    }

    /** J66: text gravity by line count, scroll to bottom, clickable spans from a factory. */
    @Test
    public void textHelpers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("一\n二\n三");
        ScrollView scroll = new ScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(1000);
        scroll.addView(tall);
        root.addView(text);
        root.addView(scroll, new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        idle();
        // The asserts fix the rule: three lines with a limit of 2 give left gravity, with a limit
        // of 3 right gravity.
        AppUtils.setGravityByLines(text, 2);
        AppUtils.scrollToBottom(scroll);
        idle();
        assertEquals(Gravity.LEFT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The child is 1000 px tall inside a 100 px window, so the bottom scroll offset is 900.
        assertEquals(900, scroll.getScrollY());
        AppUtils.setGravityByLines(text, 3);
        idle();
        assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // The pattern matches runs of six or more digits or dashes; the factory wraps each match
        // in a tel: URLSpan.
        AppUtils.setClickableText(text, "客服 400-800-0000", Pattern.compile("[\\d-]{6,}"),
                data -> new URLSpan("tel:" + data));
        Spanned shown = (Spanned) text.getText();
        URLSpan[] spans = shown.getSpans(0, shown.length(), URLSpan.class);
        assertEquals("tel:400-800-0000", spans[0].getURL());
        // The number follows two characters and a space, so its span starts at index 3.
        assertEquals(3, shown.getSpanStart(spans[0]));
    }

    /** J66: a ListenerAdapter overriding one callback serves as a request's listener. */
    @Test
    public void listenerAdapterAsRequestCallback() {
        ResponseMessage[] reply = new ResponseMessage[1];
        // Only onStateChange is overridden; ListenerAdapter supplies the other callbacks.
        RequestTask task = new RequestTask("app_basecfg", new ListenerAdapter() {
            @Override
            public void onStateChange(RequestTask task, ResponseMessage status) {
                reply[0] = status;
            }
        });
        task.addKeyValueParams("ostype", "android");
        RequestManager.getInstance().send(task);
        // The reply arrives asynchronously, so the test polls until the listener has stored it.
        TestUtil.waitFor("reply", () -> reply[0] != null);
        assertEquals("400-800-0000", reply[0].body.body.optString("service_phone"));
    }
}
