/*
 * Parser for responses with nothing to extract; parseResponse returns null for any input.
 */
package com.zendalia.rsdk.report.raw.inner;

import android.content.Context;

/**
 * 空Response的解析类
 * 
 */
public class EmptyResponseParser extends ResponseParser
{
    
    @Override
    public Object parseResponse(Context context, String httpResponse)
    {
        return null;
    }
    
}
