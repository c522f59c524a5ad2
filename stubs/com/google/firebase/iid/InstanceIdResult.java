// Stand-in for Firebase Instance ID (its server can't be had): see FirebaseInstanceId.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
