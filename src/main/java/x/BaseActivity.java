package x;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Activity with the layout {@link #layoutId()}, whose views are set up in {@link #initViews()}. */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int layoutId();

    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        initViews();
    }
}
