package com.example.myrcxf;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
