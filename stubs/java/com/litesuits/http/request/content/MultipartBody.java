/* Replacement of LiteHttp (not served by any registry): a multipart/form-data body. */
package com.litesuits.http.request.content;

import com.litesuits.http.request.content.multi.AbstractPart;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MultipartBody {
	private final String boundary = "----LiteHttpBoundary" + System.nanoTime();
	private final List<AbstractPart> parts = new ArrayList<AbstractPart>();

	public MultipartBody addPart(AbstractPart part) {
		parts.add(part);
		return this;
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public void writeTo(OutputStream out) throws IOException {
		for (AbstractPart part : parts) {
			out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.UTF_8));
			part.writeTo(out);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
