/*
 * Holds the connect and read timeouts, 20,000 milliseconds each by default, that HTTPRequest
 * applies to its connection when one is set.
 */
package com.lannovel.android.network;

public class ConnectionInfo
{
    private int mConnectionTimeout = 20 * 1000;
    private int mReadTimeout = 20 * 1000;

    public void setConnectionTimeout(int connectionTimeout)
    {
        mConnectionTimeout = connectionTimeout;
    }

    public void setReadTimeout(int readTimeout)
    {
        mReadTimeout = readTimeout;
    }

    public int getConnectionTimeout()
    {
        return mConnectionTimeout;
    }

    public int getReadTimeout()
    {
        return mReadTimeout;
    }
}
