package com.just.core.basic.helper;

import android.text.style.ClickableSpan;

/**
 * <p>
 * A factory that creates a {@link ClickableSpan} object for the given data.
 */
public interface ClickableSpanFactory {
    /**
     * Builds a span for one data string. The meaning of data is set by the caller.
     */
    ClickableSpan createSpan(String data);
}
