package com.valrevo.maimovie.testing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The served FirebaseInstanceId asks Google Play services for the push token, which Robolectric
 * has not: this gives the token a device would get. Use with
 * {@code @Config(shadows = ShadowFirebaseInstanceId.class, instrumentedPackages = "com.google.firebase.iid")}.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    public static final String TOKEN = "push-token-of-this-device";

    @Implementation
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override public String getId() {
                return "instance-id-of-this-device";
            }

            @Override public String getToken() {
                return TOKEN;
            }
        });
    }
}
