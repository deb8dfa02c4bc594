/*
 * Media types that HttpUtil.makeRequestBody uses for text and image parts.
 */
package com.galnovex.net;

import okhttp3.MediaType;

public interface WebService {

    MediaType TYPE_TXT = MediaType.parse("text/plain");
    MediaType TYPE_IMG = MediaType.parse("image/*");

}
