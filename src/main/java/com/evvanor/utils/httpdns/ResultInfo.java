/*
 * Holds only text; callers tell success from failure by parsing it.
 */
package com.evvanor.utils.httpdns;

/**
 * The outcome of an HttpsRequest: data is the answer's text, or the error when the request failed.
 */
public class ResultInfo {

    public String data;
}
