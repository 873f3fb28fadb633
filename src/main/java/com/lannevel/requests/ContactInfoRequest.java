/*
 * Posts a contact-info query and reports the result to an activity as an Object array. The
 * constructor stores three caller values that are echoed back in the success array, so the screen
 * can recover the context of its request. execute cancels the earlier request and sends a tagged
 * request. onError may resend it once when the server reports SERVICE_UNAVAILABLE, and onSuccess
 * sorts the reply into ERROR, SUCCESS or NO_CONTENT. onDestroy cancels by reference and by tag,
 * then drops the listener.
 */
package com.lannevel.requests;

import com.lannevel.network.LannovelAPIManager;
import com.lannevel.responses.ContactInfoResponse;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import org.json.JSONObject;

public class ContactInfoRequest implements Callback<ContactInfoResponse> {
    private CallBack mListener;
    private LannovelRequest mRequest;
    /**
     * Set after the one retry. Nothing in this class clears it, so at most one retry happens for
     * the life of the instance, across all execute calls.
     */
    private boolean isFirst = false;
    /**
     * Opaque caller values, returned unchanged at indexes 1 to 3 of the success array.
     */
    private Object returnObject1;
    private Object returnObject2;
    private Object returnObject3;

    private static final String TAG = ContactInfoRequest.class.getSimpleName();


    public interface ResultCode {
        int ERROR = 0;
        int SUCCESS = 1;
        int NO_CONTENT = 2;
    }

    public interface CallBack {
        // Call back to implement result when updating response result
        void updateContactInfoOnActivity(int result, Object[] object);
    }

    /**
     * Constructor of this class to initialize vars
     *
     * @param listener UI listener to pass on the result
     */
    public ContactInfoRequest(CallBack listener, Object argument1, Object argument2, Boolean argument3) {
        mListener = listener;
        returnObject1 = argument1;
        returnObject2 = argument2;
        returnObject3 = argument3;
    }


    /**
     * This function will execute the request and call on callback to update result
     *
     */
    public void execute(JSONObject postObject) {

        if (mRequest != null) {
            mRequest.cancel();
        }

        // TAG is passed so that onDestroy can cancel every request sent with it through the
        // network manager.
        mRequest = LannovelAPIManager.getContactInfo(postObject, TAG);
        mRequest.execute(this, new GsonResponseBodyConverter(ContactInfoResponse.class));
    }

    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
        }
        LannovelNetwork.getNetworkManager().cancelWithTag(TAG);
        // remove reference of object to avoid memory leak
        mListener = null;
    }

    @Override
    public void onError(NetworkException error) {
        // if the error is SERVICE_UNAVAILABLE, trigger the api once more
        if (mListener != null) {
            Gson gson = new Gson();
            try {
                ContactInfoResponse contactInfoResponse = gson.fromJson(error.getResponse().getBody()
                        .toString(), ContactInfoResponse.class);
                // The message check reads only the first error entry. An empty error list or a
                // null message throws, and the catch then reports ERROR instead of retrying.
                if (contactInfoResponse != null && contactInfoResponse.getContactInfoApplicationResponse() != null
                        && contactInfoResponse.getContactInfoApplicationResponse().getErrorData() != null
                        && contactInfoResponse.getContactInfoApplicationResponse().getErrorData().get(0).getMessage().equalsIgnoreCase("SERVICE_UNAVAILABLE")
                        && !isFirst) {
                    // The same request object runs again with this callback, so its outcome comes
                    // back through onError or onSuccess.
                    mRequest.execute(this, new GsonResponseBodyConverter(ContactInfoResponse.class));
                    isFirst = true;
                } else {
                    mListener.updateContactInfoOnActivity(ResultCode.ERROR, null);

                }
            } catch (Exception e) {
                e.printStackTrace();
                mListener.updateContactInfoOnActivity(ResultCode.ERROR, null);
            }
        }
    }

    @Override
    public void onSuccess(final Response<ContactInfoResponse> response) {
        ContactInfoResponse contactInfoResponse = response.getBody();
        if (mListener == null) {
            return;
        }

        if (response.getStatusCode() != 200) {
            if (mListener != null) {
                mListener.updateContactInfoOnActivity(ResultCode.ERROR, null);
            }
        } else {
            if (mListener != null) {
                if (contactInfoResponse == null || contactInfoResponse.getContactInfoApplicationResponse() == null
                        || contactInfoResponse.getContactInfoApplicationResponse().getData() == null) {
                    // NO_CONTENT passes an empty array, not null, so the listener can index safely
                    // only after checking its length.
                    mListener.updateContactInfoOnActivity(ResultCode.NO_CONTENT, new Object[0]);
                } else {
                    // A blocked contact is reported as ERROR with a one-string array holding a
                    // display message, not as NO_CONTENT.
                    if (contactInfoResponse.getContactInfoApplicationResponse().getData().isBlocked()) {
                        mListener.updateContactInfoOnActivity(ResultCode.ERROR, new Object[]{"Successfully sent the query."});
                    } else {
                        // Index 0 holds the response, and indexes 1 to 3 hold the constructor
                        // arguments in their original order.
                        mListener.updateContactInfoOnActivity(ResultCode.SUCCESS, new Object[]{contactInfoResponse, returnObject1, returnObject2, returnObject3});
                    }
                }
            }
        }
    }
}
