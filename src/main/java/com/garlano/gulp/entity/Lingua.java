/*
 * Up and down vote counts for one timestamp; saving adds them to existing totals.
 */
package com.garlano.gulp.entity;

public class Lingua {
	public String timestamp;
	public int up = 0;
	public int down = 0;
}
