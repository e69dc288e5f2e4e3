// Stand-in for Firebase's InstanceIdResult; the real Firebase instance id service cannot run here.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
