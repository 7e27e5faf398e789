/*
 * Sets the layout from generateContentLayoutId right after super.onCreate, so every subclass has
 * to return a valid layout id.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseLoadingActivity extends AppCompatActivity {

    protected abstract int generateContentLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(generateContentLayoutId());
    }
}
