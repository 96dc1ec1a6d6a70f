/*
 * Declares the actions a Selenium-based UI test driver must offer: setup from a URL, OS, browser
 * and test type, then element actions, navigation, alerts, frames, windows, waits and screenshots.
 * Elements are typed as Object, so each implementing class decides what form of element or locator
 * it accepts.
 */
package com.pririria.webframework;

import org.openqa.selenium.WebDriver;

/**
 * IUIBaseDriver - Actions on the Selenium driver like waiting, alert handling, text input, page navigation etc.
 */
public interface IUIBaseDriver {
	public void clickOn(Object element);
	public void clickOnUsingJavaScript(Object element);
	public void dragDrop(Object fromElement, Object toElement);
	public void typeInText(Object element, String text);
	public String takeScreenshot();
	public void uiDriverSetup(String url, String os, String webbrowser, String testType);
	public void navigateTo(String url);
	public void navigateBack();
	public void alertAccept();
	public void alertDismiss();
	public void pageRefersh();
	public String getPagetitle();
	public void selectByVisibleText(Object element, String text);
	public void selectByIndex(Object element, int index);
	public void selectByValue(Object element, String value);	
	public void switchToFrame(Object element);
	/**
	 * The window is passed as an Object named for its title rather than as a handle string.
	 */
	public void switchToWindow(Object windowTitle);
	/**
	 * The seconds value is a string.
	 */
	public void waitForElementVisibility(Object element , String timeoutinseconds);
	public void selectCheckBox(Object element);
	public String getTextOfElement(Object element);
	public void selquit();
	/**
	 * Exposes the underlying WebDriver for actions this interface does not declare.
	 */
	public WebDriver getDriver();	
	public void windowsLoginDialog(String fileName, String windowTitle, String username, String password);
}
