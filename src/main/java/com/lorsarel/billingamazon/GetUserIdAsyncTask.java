/*
 * Turns an Amazon user-id response into a user id on a background thread and passes it to the
 * observer's setCurrentUser. The id is kept only when the status is SUCCESSFUL and is otherwise
 * null, which the observer then reports as a billing problem.
 */
package com.lorsarel.billingamazon;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.GetUserIdResponse;

//This asynchronous task handles user id responses received from Amazon
class GetUserIdAsyncTask extends AsyncTask<GetUserIdResponse, Void, Boolean> {
	private AmazonBillingObserver observer;
	
	public GetUserIdAsyncTask( AmazonBillingObserver observer ) {
		super();
		this.observer = observer;
	}
	
	@Override	
    protected Boolean doInBackground(final GetUserIdResponse... params) {
        // Only the first parameter is read; the observer always executes this task with a single
        // response.
        final GetUserIdResponse response = params[0];
        String currentUserId = null;        
        if (response.getUserIdRequestStatus() ==
                GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
            // Get the userID
            currentUserId = response.getUserId();
        }
        else {
            Log.v(AmazonBillingObserver.TAG, "onGetUserIdResponse: Unable to get user ID.");
        }
        
        // Runs on the background thread, so holder.hasBillingProblems is reached off the UI thread
        // too.
        observer.setCurrentUser( currentUserId );
        return (currentUserId == null) ? false : true;
    }
}
