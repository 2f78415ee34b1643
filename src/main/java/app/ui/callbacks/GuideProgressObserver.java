package app.ui.callbacks;

import androidx.lifecycle.Observer;
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import functions.Function1;
import jvm.Intrinsics;
import reflect.KProperty;
import app.util2.StringDecoder;

public final class GuideProgressObserver implements Observer {

    public final Function1 callback;

    public GuideProgressObserver(NewUserGuideActivity.ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object it) {
        KProperty<Object>[] properties = NewUserGuideActivity.properties;
        String message = StringDecoder.decode("YXQUcDA=", "D3uKAwda");
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, message);
        callback.invoke(it);
    }
}
