package com.dratedex.middleware;

/**
 * Callback through which the middleware answers the game.
 */
public interface Response<T> {
	
	void onSuccess(T data);
	
	void onFailure(String msg);
}
