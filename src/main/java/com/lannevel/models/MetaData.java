package com.lannevel.models;

/**
 * The "MetaData" block of an application response (request bookkeeping the app doesn't read).
 */
public class MetaData {
}
