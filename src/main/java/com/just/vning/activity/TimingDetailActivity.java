package com.just.vning.activity;

import com.just.core.basic.activity.ToolbarActivity;

/** PLACEHOLDER: written by its issue. */
public class TimingDetailActivity extends ToolbarActivity {
}
