/* Replacement of LiteHttp (not served by any registry): marker of a bean that can be a parameter. */
package com.litesuits.http.request.param;

public interface HttpParam {
}
