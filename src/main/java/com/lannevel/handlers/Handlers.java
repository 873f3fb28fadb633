/*
 * Routes network responses for bookmark and shortlist requests to the activity that owns each
 * handler. Each nested handler extends BaseHandler and overrides dispatchHandleMessage, which
 * receives the message together with the activity. The two add-bookmark handlers share one parser
 * that reduces the response to a success flag before calling the activity's callback. The fetch
 * and list handlers pass the raw message on instead. Each handler casts the activity to a specific
 * type, so it must be constructed with an activity of that type.
 */
package com.lannevel.handlers;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.CommonBaseActivity;
import com.lannevel.logging.Logger;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.NewShortListActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Handlers
{
    /**
     * Returns true only for a DID_SUCCEED message whose JSON body has an "add" object with status
     * 1. It returns false for parse failures, a missing add object, any other status, DID_ERROR
     * and any other message code. The message object is read as a string array holding the request
     * timestamp and the raw response.
     */
    private static boolean processAddBookmarkResponse(Message msg)
    {
        String ts = null;
        boolean success = false;
        switch (msg.what)
        {
            case BaseHandler.DID_SUCCEED:
                String[] sarr = (String[]) msg.obj;
                Logger.d("CfShortList", "DID_SUCCEED AddBookmarkShortistPageHandler of ts:" + sarr[0]
                        + "  response:" + sarr[1]);
            {
                JSONObject jObj = null;
                try
                {
                    jObj = new JSONObject(sarr[1]);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                JSONObject updateObj = null;
                if (null != jObj)
                {
                    try
                    {
                        updateObj = jObj.getJSONObject("add");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    if (null != updateObj)
                    {
                        // The value stays -1 when status is absent or cannot be parsed, which
                        // leads to the failure branch.
                        int updateStatus = -1;
                        try
                        {
                            updateStatus = updateObj
                                    .getInt("status");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        if (updateStatus == 1)
                        {
                            success = true;
                        }
                        else
                        {
                            success = false;
                        }
                    }
                    else
                    {
                        success = false;
                    }
                }
                else
                {
                    success = false;
                }
            }
                break;
            case BaseHandler.DID_ERROR:
                String[] arr = (String[]) msg.obj;
                ts = arr[0];
                Logger.d("CfShortList", "DID_ERROR AddBookmarkShortistPageHandler of ts:" + ts + "  response:" + arr[1]);
                success = false;
                break;
        }
        return success;
    }

    public static class AddBookmarkShortistPageHandler extends
            BaseHandler
    {

        public AddBookmarkShortistPageHandler(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity)
        {
            boolean result = processAddBookmarkResponse(msg);
            // This cast requires the handler to be created with a NewShortListActivity; any other
            // activity type throws ClassCastException here.
            NewShortListActivity shortListActivity = ((NewShortListActivity) activity);
            shortListActivity.handleAddBookmarkResponse(result);
        }
    }

    public static class AddBookmarkHandler extends BaseHandler
    {

        public AddBookmarkHandler(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity)
        {
            boolean result = processAddBookmarkResponse(msg);
            // Accepts any CommonBaseActivity subclass, unlike the shortlist-page variant.
            CommonBaseActivity cba = ((CommonBaseActivity) activity);
            cba.handleAddBookmarkResponse(result);
        }
    }

    public static class ShortListFetchHandler extends BaseHandler
    {

        public ShortListFetchHandler(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity)
        {

            CommonBaseActivity cba = ((CommonBaseActivity) activity);
            // The raw message is handed over unparsed, and the activity interprets its what and
            // obj fields.
            cba.handleShortListFetch(msg);

        }

    }

    public static class ShortListHandler extends BaseHandler
    {

        public ShortListHandler(FragmentActivity activity)
        {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity)
        {
            NewShortListActivity shortListActivity = ((NewShortListActivity) activity);
            shortListActivity.handleShortListResult(msg);
        }
    }
}
