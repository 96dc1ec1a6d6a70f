package com.pririria.webframework;

import org.openqa.selenium.WebDriver;

/**
 * IUIBaseDriver - Actions on the Selenium driver like waiting, alert handling, text input, page navigation etc.
 */
public interface IUIBaseDriver {
	/**
	 * Elements are typed as Object, so this interface does not fix whether a locator or an already
	 * found element is passed. Callers must match what the implementation accepts.
	 */
	public void clickOn(Object inpElement);
	public void clickOnUsingJavaScript(Object element);
	public void dragDrop(Object source, Object target);
	public void typeInText(Object inputelement, String inputText);
	public String takeScreenshot();
	/**
	 * The wait and timeout values are passed as strings, so implementations must parse them into
	 * numbers themselves.
	 */
	public void uiDriverSetup(String browser, String url, String implicitWaitSeconds, String urlTimeout);
	public void navigateTo(String url);
	public void navigateBack();
	public void alertAccept();
	public void alertDismiss();
	public void pageRefersh();
	public String getPagetitle();
	public void selectByVisibleText(Object elementLocator, String text);
	public void selectByIndex(Object element, int index);
	public void selectByValue(Object elementLocator, String text);	
	public void switchToFrame(Object elementLocator);
	public void switchToWindow(Object obj);
	/**
	 * The seconds value is a string, as in the setup timeouts.
	 */
	public void waitForElementVisibility(Object element , String seconds);
	public void selectCheckBox(Object element);
	public String getTextOfElement(Object element);
	public void selquit();
	/**
	 * Gives direct access to the Selenium driver for actions this interface does not cover.
	 */
	public WebDriver getDriver();	
	public void windowsLoginDialog(String username, String password,String domain,String browser);
}
