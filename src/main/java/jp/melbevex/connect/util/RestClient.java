/*
 * Wraps a Restlet HTTP client for one URL. Query parameters are appended to the URL string and
 * form parameters are collected for POST. get or post then performs the request and returns the
 * response body as text, or null on failure.
 */
package jp.melbevex.connect.util;

import java.io.IOException;

import org.restlet.Client;
import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.Form;
import org.restlet.data.Method;
import org.restlet.data.Protocol;
import org.restlet.data.Status;
import org.restlet.representation.Representation;

public class RestClient {

	private String reqUrl;
	private final Form form = new Form();
	private boolean getParamFlg;

	public RestClient(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	/**
	 * The first call adds "?" and later calls add "&", with no encoding; base "u" after ("a","1")
	 * and ("b","2") becomes "u?a=1&b=2".
	 */
	public void addGetParam(String key, String value) {
		StringBuilder sb = new StringBuilder(reqUrl);
		if (!getParamFlg) {
			sb.append("?");
		} else {
			sb.append("&");
		}

		this.reqUrl = sb.append(key).append("=").append(value).toString();
		getParamFlg = true;
	}

	/**
	 * Returns the body whatever the status; an IOException, or a NullPointerException such as one
	 * from a missing entity, yields null instead.
	 */
	public String get() {
		Client client = new Client(Protocol.HTTP);
		Request request = new Request(Method.GET, reqUrl);
		try {
			Response response = client.handle(request);
			return response.getEntity().getText();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void addPostParam(String key, String value) {
		form.add(key, value);
	}

	public void addPostParam(String key, int value) {
		form.add(key, String.valueOf(value));
	}

	/**
	 * Returns null unless the status is 200 OK. All exceptions are caught and logged.
	 */
	public String post() {
		String resultStr = null;
		// Unlike get, a Context is created here so the connect timeout parameter can be added to
		// it before handle runs.
		Client client = new Client(new Context(), Protocol.HTTP);

		// 送信パラメータ生成
		Representation representation = form.getWebRepresentation();
		// リクエスト準備
		Request request = new Request(Method.POST, reqUrl, representation);
		// タイムアウト時間を20秒に設定。
		client.getContext().getParameters().add("socketConnectTimeoutMs", "20000");

		try {
			Response response = client.handle(request);
			Status status = response.getStatus();
			if (status.equals(Status.SUCCESS_OK)) {
				resultStr = response.getEntity().getText();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultStr;

	}

}
