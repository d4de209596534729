/*
 * Base for response parsers: subclasses decode a successful body, and error bodies go through
 * DefaultErrorParser by default.
 */
package com.zendalia.data.content.raw.inner;

import org.apache.http.HttpResponse;

public abstract class ResponseParser<T> {

	public abstract T parseBody(HttpResponse response);

	public HjErrorResponseModel parseError(HttpResponse response) {
		return DefaultErrorParser.parse(response);
	}

}
