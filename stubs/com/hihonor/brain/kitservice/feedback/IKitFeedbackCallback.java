// Stand-in for the binder interface of the platform brain kit service that receives feedback results.
package com.hihonor.brain.kitservice.feedback;

import android.os.IInterface;

public interface IKitFeedbackCallback extends IInterface {
}
