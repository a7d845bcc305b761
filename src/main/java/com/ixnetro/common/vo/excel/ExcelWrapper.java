/*
 * Describes an Excel upload: help text and template name for the Excel file, plus whether a second
 * file exists, whether it is required, and its title, help text and template name. Fields are only
 * stored and returned, with no checks between them.
 */
package com.ixnetro.common.vo.excel;

public class ExcelWrapper {
	/**
	 * Both flags stay false until set.
	 */
	private boolean isOtherFileRequired;
	private boolean hasOtherFile;
	private String otherFileTitle;
	private String otherFileHelp;
	private String excelFileHelp;
	
	private String otherFileTemplateName;
	private String excelFileTemplateName;

	public String getOtherFileTemplateName() {
		return otherFileTemplateName;
	}

	public void setOtherFileTemplateName(String otherFileTemplateName) {
		this.otherFileTemplateName = otherFileTemplateName;
	}

	public String getExcelFileTemplateName() {
		return excelFileTemplateName;
	}

	public void setExcelFileTemplateName(String excelFileTemplateName) {
		this.excelFileTemplateName = excelFileTemplateName;
	}

	/**
	 * Read through getIsOtherFileRequired but written through setOtherFileRequired, so code that
	 * looks up either accessor by name must use these exact names.
	 */
	public boolean getIsOtherFileRequired() {
		return isOtherFileRequired;
	}

	public void setOtherFileRequired(boolean isOtherFileRequired) {
		this.isOtherFileRequired = isOtherFileRequired;
	}

	public boolean isHasOtherFile() {
		return hasOtherFile;
	}

	public void setHasOtherFile(boolean hasOtherFile) {
		this.hasOtherFile = hasOtherFile;
	}

	public String getOtherFileTitle() {
		return otherFileTitle;
	}

	public void setOtherFileTitle(String otherFileTitle) {
		this.otherFileTitle = otherFileTitle;
	}

	public String getOtherFileHelp() {
		return otherFileHelp;
	}

	public void setOtherFileHelp(String otherFileHelp) {
		this.otherFileHelp = otherFileHelp;
	}

	public String getExcelFileHelp() {
		return excelFileHelp;
	}

	public void setExcelFileHelp(String excelFileHelp) {
		this.excelFileHelp = excelFileHelp;
	}

	
}
