package ltd.sd.common.core.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import calvavan.legsworkout.buttandleg.R;

/**
 * The privacy policy screen: a toolbar (R.id.toolbar, set up by the subclass) over the policy text.
 */
public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
