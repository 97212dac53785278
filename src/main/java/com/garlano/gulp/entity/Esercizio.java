/*
 * Serializable exercise record, passed whole as an Intent extra and saved through DatabaseAdapter.
 */
package com.garlano.gulp.entity;

import java.io.Serializable;

public class Esercizio implements Serializable {

	private static final long serialVersionUID = 1L;
	public int idDatabase;
	public int categoria;
	public String titolo;
	public String videoYoutube;
	public String pathFoto;
	public String descrizione;
	public boolean isImportant = false;
	/**
	 * When true, the list shows only titolo as a section header.
	 */
	public boolean isSection = false;

}
