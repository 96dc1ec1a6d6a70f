/*
 * Drives a Selenium browser session for each test thread and wraps common page actions with
 * pass/fail reporting. The setup method reads execution settings from ini files, builds a local
 * driver or a remote one against a hub, and stores it in a static map keyed by the calling
 * thread's id. Every later action fetches that thread's driver through getDriver, so setup must
 * run on the same thread first and selquit removes the entry at the end. Action methods report
 * failures with a screenshot and swallow the exception, while the setup method and takeScreenshot
 * rethrow as FrameworkException.
 */
package com.pririria.webframework;

import com.pririria.frameworkutility.exception.FrameworkException;
import com.pririria.frameworkutility.utilities.CosmeticsEffects;
import com.pririria.frameworkutility.utilities.CustomLogging;
import com.pririria.frameworkutility.utilities.CustomLogging.LogType;
import com.pririria.frameworkutility.utilities.CustomLoggingManager;
import com.pririria.frameworkutility.utilities.DirectoryOperations;
import com.pririria.frameworkutility.utilities.IniFileOperations;
import com.pririria.frameworkutility.utilities.IniFileOperations.IniFileType;
import com.pririria.frameworkutility.utilities.Report;
import com.pririria.frameworkutility.utilities.Report.ExceptionType;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.Platform;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.edge.EdgeOptions;
import org.openqa.selenium.firefox.FirefoxBinary;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.safari.SafariDriver;
import org.openqa.selenium.safari.SafariOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

	public class SelUIBaseDriver implements IUIBaseDriver {

		/**
		 * Maps a thread id, stored as a string, to that thread's driver. The map is shared by all
		 * instances, so it is synchronized itself rather than by their locks.
		 */
		static Map<String, WebDriver> localDriver = Collections.synchronizedMap(new HashMap<>());

		/**
		 * Static paths are computed once, when the class loads: driver executables live under the
		 * parent of the base directory, while screenshots are written under the base directory
		 * itself.
		 */
		static String baseDir = DirectoryOperations.getBaseDirectoryLocation();
		static File file = new File(baseDir);
		protected static String filePath = file.getParent();
		/**
		 * Ends with a separator, and the driver paths below append another one before the file
		 * name.
		 */
		static String driverExefilePath = filePath + File.separator + "setupfiles" + File.separator + "Fusion" + File.separator;

		/**
		 * Both stay null with the no-argument constructor, so the reporting methods need the
		 * constructor that takes a Report.
		 */
		protected CustomLogging logger = null;
		protected Report reporter = null;
		/**
		 * Instance field overwritten on each JavaScript click, so it always holds the driver of
		 * the thread that called last.
		 */
		JavascriptExecutor executor;
		public SelUIBaseDriver() {
		}
		
		

		
		public SelUIBaseDriver(Report reporter) {
			this.logger = CustomLoggingManager.getLogger();
			this.reporter = reporter;
			this.logger.Log(LogType.INFO, "Inside SelUIDriver...");
		}


		/* UI driver setup */

		public synchronized void uiDriverSetup(String url, String os, String webbrowser, String testType) {

			String hubip ="";
			URL hubURL = null;
			String browser = webbrowser.toLowerCase();
			// osName gives "windows", "linux" or "mac", which map to WINDOWS, LINUX and MAC; for
			// any other OS it returns null, and the exception is thrown here, before the try, so
			// it is neither reported nor wrapped.
			Platform exePlatform = Platform.valueOf(osName().toUpperCase());
			try {
				// A hub is used only when ParallelRun is "Yes" and the Execution HubIPAddress
				// entry is non-empty; the address itself then comes from the Mobile ini, key
				// testType plus "_Hub". An empty hubip means a local driver in every case below.
				if (IniFileOperations.getValueFromIniFile(IniFileType.Execution, testType, "ParallelRun").equals("Yes")) {

					if (!IniFileOperations.getValueFromIniFile(IniFileType.Execution, testType, "HubIPAddress").isEmpty()) {
						
							hubip = IniFileOperations.getValueFromIniFile(IniFileType.Mobile, "HubIP", testType+"_Hub");
							hubURL = new URL("http://" + hubip + "/wd/hub");
					}

				}

				
				switch (browser) {

				// Firefox driver setup

				case "firefox":
					FirefoxBinary firefoxBinary = new FirefoxBinary();

					// Fire Fox Headless mode selection code

					if (IniFileOperations.getValueFromIniFile(IniFileType.Execution, testType, "Headless").equals("Yes")) {
						// Headless Firefox is requested through the browser binary's command line,
						// not through the options arguments.
						firefoxBinary.addCommandLineOptions("--headless");
					}


					// Non-Windows executables are named by the platform's string form, for example
					// geckodriver_ followed by the LINUX constant's text.
					if (exePlatform.equals(Platform.WINDOWS)) {
						System.setProperty("webdriver.gecko.driver",
								driverExefilePath + File.separator + "geckodriver.exe");
					}

					else {
						System.setProperty("webdriver.gecko.driver",
								driverExefilePath + File.separator + "geckodriver_" + exePlatform);

					}
					FirefoxOptions ffOptions = new FirefoxOptions();
					ffOptions.setBinary(firefoxBinary);
					DesiredCapabilities firefoxCP = new DesiredCapabilities();
					firefoxCP.setPlatform(exePlatform);

					// Merging puts the platform into the options, which the remote hub can use to
					// pick a node.
					ffOptions.merge(firefoxCP);
					if (!hubip.isEmpty()) {
						RemoteWebDriver driver = new RemoteWebDriver(hubURL,ffOptions);
						setDriver(driver);

					}
					else {
						FirefoxDriver driver = new FirefoxDriver(ffOptions);
						setDriver(driver);
					}
					
					logger.Log(LogType.INFO, "Firefox browser opened sucessfully");
					break;

				// IE Driver setup

				case "ie":

					InternetExplorerOptions ieOptions = new InternetExplorerOptions();
					// Keeps the browser window in focus for IE interactions.
					ieOptions.setCapability("requireWindowFocus", true);
					DesiredCapabilities ieCP = new DesiredCapabilities();
					ieCP.setPlatform(exePlatform);
					ieOptions.merge(ieCP);

					String osArch = System.getProperty("os.arch");
					if (!hubip.isEmpty()) {
						RemoteWebDriver driver = new RemoteWebDriver(hubURL,ieOptions);
						setDriver(driver);

					}
					else {

						// The 64-bit or 32-bit IE server is chosen by the JVM's architecture, and
						// only for local runs.
						if (osArch.equals("amd64"))
							System.setProperty("webdriver.ie.driver",
									driverExefilePath + File.separator + "IEDriverServer_win64.exe");

						else
							System.setProperty("webdriver.ie.driver",
									driverExefilePath + File.separator + "IEDriverServer_win32.exe");

						InternetExplorerDriver driver = new InternetExplorerDriver(ieOptions);
						setDriver(driver);
					}

					logger.Log(LogType.INFO, "Internet Explorer browser opened sucessfully");
					break;

					// Chrome Driver setup

				case "chrome":

					ChromeOptions chOptions = new ChromeOptions();
					DesiredCapabilities chromeCP = new DesiredCapabilities();
					chromeCP.setPlatform(exePlatform);
					
					// Chrome starts maximised here, which is why setDriver skips the maximise call
					// for Chrome.
					chOptions.addArguments("--start-maximized");

					// Chome Headless mode selection code

					if (IniFileOperations.getValueFromIniFile(IniFileType.Execution, testType, "Headless").equals("Yes")) {
						// Headless runs have no screen to maximise against, so a fixed 1920x1200
						// window size is given instead.
						chOptions.addArguments("--headless", "--window-size=1920,1200", "--ignore-certificate-errors",
								"--silent");
					}

					if (exePlatform.equals(Platform.WINDOWS)) {
						System.setProperty("webdriver.chrome.driver",
								driverExefilePath + File.separator + "chromedriver.exe");
					}

					else {

						// These two flags are added only off Windows.
						chOptions.addArguments("--disable-gpu");
						chOptions.addArguments("--no-sandbox");
						System.setProperty("webdriver.chrome.driver",
								driverExefilePath + File.separator + "chromedriver_" + exePlatform);
					}
					chOptions.merge(chromeCP);

					if (!hubip.isEmpty()) {

						

							RemoteWebDriver driver = new RemoteWebDriver(hubURL, chOptions);
							setDriver(driver);
						
					} else {
						ChromeDriver driver = new ChromeDriver(chOptions);

						setDriver(driver);
					}

					logger.Log(LogType.INFO, "Chrome browser opened sucessfully");

					break;

					// HTMLUnit Driver setup

				case "htmlunit":

					// Only the htmlUnit defaults plus these settings are used. JavaScript is
					// disabled for this browser.
					DesiredCapabilities htmlcp = DesiredCapabilities.htmlUnit();
					htmlcp.setBrowserName("htmlunit");
					htmlcp.setPlatform(exePlatform);
					htmlcp.setJavascriptEnabled(false);
					if (!hubip.isEmpty()) {

						

						RemoteWebDriver driver = new RemoteWebDriver(hubURL, htmlcp);
						setDriver(driver);
					

					} else {
						HtmlUnitDriver driver = new HtmlUnitDriver(htmlcp);

						setDriver(driver);

					}
					logger.Log(LogType.INFO, "HTML Unit browser opened sucessfully");
					break;


				// Edge Driver setup

				case "edge":
					EdgeOptions edgeOptions = new EdgeOptions();
					// The Edge executable path is set on every platform, and also when a hub is
					// used.
					System.setProperty("webdriver.edge.driver", driverExefilePath+File.separator+"MicrosoftWebDriver.exe");
					DesiredCapabilities edgeCP = new DesiredCapabilities();
					edgeCP.setPlatform(exePlatform);
					edgeOptions.merge(edgeCP);
					if (!hubip.isEmpty()) {

						

						RemoteWebDriver driver = new RemoteWebDriver(hubURL, edgeOptions);
						setDriver(driver);
					

					} else {
						EdgeDriver driver = new EdgeDriver(edgeOptions);
						setDriver(driver);

					}
					logger.Log(LogType.INFO, "Edge browser opened sucessfully");
					break;


				// Safari Driver setup for MacOS
				case "safari":
					SafariOptions safariOptions = new SafariOptions();
					DesiredCapabilities safariCP = new DesiredCapabilities();
					safariCP.setPlatform(exePlatform);
					safariOptions.merge(safariCP);
					
					if (!hubip.isEmpty()) {
						// The remote Safari session receives the bare capabilities rather than
						// safariOptions.
						RemoteWebDriver driver = new RemoteWebDriver(hubURL, safariCP);
						setDriver(driver);
						// Each Safari branch breaks or throws itself, so control never falls
						// through to default.
						break;
					
					}
					
					else if (exePlatform.is(Platform.MAC)) {
						SafariDriver driver = new SafariDriver(safariOptions);
						setDriver(driver);
						logger.Log(LogType.INFO, "Safri browser opened sucessfully");
						break;
						
					} else {
						logger.Log(LogType.ERROR, "Safri browser can only be launched on MacOS");
						throw new Exception("Safari browser is not availble for " + exePlatform);
					}
						

				default:
					logger.Log(LogType.FATAL, "Given Browser: " + browser + " not found for launching");
					// Any browser name outside the six cases, compared in lower case, ends here
					// and is rethrown below as a FrameworkException.
					throw new Exception(" Given Browser: " + browser + " not found for launching");
				}

			

			// ImplicitWaitSec must be a whole number of seconds; a non-numeric value makes
			// parseLong throw, and that is reported as a launch failure.
			getDriver().manage().timeouts().implicitlyWait(
					Long.parseLong(IniFileOperations.getValueFromIniFile(IniFileType.Application, "WebTesting", "ImplicitWaitSec")),
					TimeUnit.SECONDS);
				
			getDriver().get(url);
			
			reporter.LogPass("Opened " + browser + " Browser for navigating to---" + CosmeticsEffects.formatString(url));
			logger.Log(LogType.INFO,"Opened Browser and navigated to---"+ url);

			 }
			

			catch (Exception e) {

				// FrameworkException is thrown from a method with no throws clause, so it is
				// unchecked; callers receive only the message of the original exception.
				FrameworkException fe = new FrameworkException(e.getMessage());
				reporter.LogFail("Error Launching browser: " + fe);
				logger.Log(LogType.FATAL,fe.toString());

				throw fe;
			}
		}

		/* Getters and setters */

		public synchronized WebDriver getDriver() {

			// Returns null when the calling thread has no stored driver, and callers then fail
			// with a NullPointerException.
			return localDriver.get(String.valueOf(Thread.currentThread().getId()));
		}

		public String browser() {
			// Lower-cased toString of the driver, passed with failure reports and used by
			// takeScreenshot to spot HtmlUnit.
			return getDriver().toString().toLowerCase();
		}

		public synchronized void setDriver(WebDriver driver) {

			// Replaces any driver already stored for this thread without quitting it.
			localDriver.put(String.valueOf(Thread.currentThread().getId()), driver);
			String browserName = null;
			Platform exePlatform = null;
			if (driver instanceof HtmlUnitDriver) {
				logger.Log(LogType.INFO, "Setting HTMLUnit Driver....");
				
			} else {
				// Every other driver created in setup extends RemoteWebDriver, so the cast holds
				// for them.
				Capabilities cap = ((RemoteWebDriver) driver).getCapabilities();

				browserName = cap.getBrowserName().toLowerCase();

				exePlatform = Platform.valueOf(osName().toUpperCase());
				
			}
			
			// HtmlUnit, local or remote, is never maximised, and Chrome starts maximised from its
			// options.
			if(!"chrome".equals(browserName) && !"htmlunit".equals(browserName) && exePlatform != null && !exePlatform.equals(Platform.LINUX)) {
				// For example, Firefox on Windows is maximised here, while Firefox on Linux is
				// not.
				driver.manage().window().maximize();
			}

		}

		/**
		 * Each action method builds its message, acts, then reports a pass; any exception is
		 * reported as a failure with a screenshot and not rethrown, so the caller carries on.
		 */
		public void clickOn(Object element) {
			String messageStr = "";

			try {
				WebElement ele = ((WebElement) element);
				messageStr = "Clicked on - " + CosmeticsEffects.formatString(ele.toString());
				ele.click();
				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				// The screenshot is taken before the report call, and a failing screenshot throws
				// a FrameworkException out of this catch block.
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

		}
		
		//Clicking using javascriptexecutor.
		
		public void clickOnUsingJavaScript(Object element) {
			
			try {
				WebElement ele = (WebElement)element;
				executor = (JavascriptExecutor)getDriver();
				// The click runs through the page's DOM instead of WebDriver's native click, and a
				// success is not reported.
				executor.executeScript("arguments[0].click();", ele);
			}catch(Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(),takeScreenshot(), browser());
			}
		}

		public void dragDrop(Object fromElement, Object toElement) {
			String messageStr = "";

			try {
				WebElement fromEle = ((WebElement) fromElement);
				WebElement toEle = ((WebElement) toElement);
				messageStr = "Object moved from " + CosmeticsEffects.formatString(fromEle.toString())
						+ "to " + CosmeticsEffects.formatString(toEle.toString());

				Actions myAction = new Actions(getDriver());
				// Both elements must still be attached to the page when the action runs.
				myAction.dragAndDrop(fromEle, toEle).build().perform();

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}
		}

		public void selectCheckBox(Object element) {

			try {

				WebElement ele = ((WebElement) element);
				// Only an unselected box is clicked, so calling this twice leaves the box selected
				// instead of toggling it.
				if (ele.isSelected()) {
					reporter.LogPass("Check box " + CosmeticsEffects.formatString(element.toString())
							+ "is already selected hence keeping the selection as it is");

				} else {

					ele.click();
					reporter.LogPass("selected the given checkbox " + CosmeticsEffects.formatString(element.toString())+"successfully");
				}

			} catch (Exception e) {

				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

		}

		public void typeInText(Object element, String text) {

			String messageStr = "";

			try {
				WebElement ele = ((WebElement) element);
				messageStr = "Entered " + CosmeticsEffects.formatString(text) + " at "
						+ CosmeticsEffects.formatString(ele.toString());
				// sendKeys adds to what the field already holds; nothing is cleared first.
				ele.sendKeys(text);

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

		}

		public void navigateTo(String url) {

			String messageStr = "";

			try {

				messageStr = "Entered " + CosmeticsEffects.formatString(url);

				getDriver().navigate().to(url);

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}
		}

		public void navigateBack() {

			String messageStr = "";

			try {
				messageStr = "Navigated to previous page";

				getDriver().navigate().back();

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}
		}

		public void alertAccept() {

			String messageStr = "";

			try {
				messageStr = "Clicked on Accept on Alert box";

				getDriver().switchTo().alert().accept();
				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

		}

		public void alertDismiss() {

			String messageStr = "";

			try {
				messageStr = "Clicked on Cancel on Alert box";

				getDriver().switchTo().alert().dismiss();

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

		}

		public void pageRefersh() {

			String messageStr = "";
			try {
				messageStr = "Page refreshed";

				getDriver().navigate().refresh();
				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}
		}

		public String getPagetitle() {
			String pageTitle = "";
			String messageStr = "";

			try {

				pageTitle = getDriver().getTitle();
				messageStr = "Captured the title of the page: " + CosmeticsEffects.formatString(pageTitle);
				
			

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

			// Returns an empty string when the title could not be read.
			return pageTitle;

		}

		public String getTextOfElement(Object element) {
		
			String textOfElement;
			String messageStr = "";

			try {

				WebElement ele = ((WebElement) element);
				textOfElement = ele.getText();

				messageStr = "Visible text of the given element is" +
						CosmeticsEffects.formatString(textOfElement);

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				// messageStr is still empty if the cast or getText failed, so the caller gets "";
				// it holds the full message only when the reporting step failed.
				textOfElement = messageStr;
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());

			}
			return textOfElement;

		}

		

		//Selection functions for dropdowns
		
				public void selectByVisibleText(Object element,String text) {
					
					String messageStr = "";
					
					try {
						WebElement ele = (WebElement) element;
                        // The Select constructor throws when the element is not a select tag, and
                        // that is reported through the catch block.
                        Select dropdown = new Select(ele);
						dropdown.selectByVisibleText(text);
						messageStr = "Option selected from dropdown as: " + CosmeticsEffects.formatString(text);

						reporter.LogPass(messageStr);
						logger.Log(LogType.INFO, messageStr);
						
					}catch(Exception e) {
                        reporter.LogFailwithScreenCapture(ExceptionType.Application,e.getMessage(),takeScreenshot(),browser());
						
					}
				}
				
				public void selectByIndex(Object element,int index) {

					String messageStr = "";
					
					try {
						WebElement ele = (WebElement) element;
						Select dropdown = new Select(ele);
						// The index is zero-based, so 0 picks the first option.
						dropdown.selectByIndex(index);
						messageStr = "Option selected from dropdown as: " + CosmeticsEffects.formatString(Integer.toString(index));

						reporter.LogPass(messageStr);
						logger.Log(LogType.INFO, messageStr);
						
					
					}catch(Exception e) {
                        reporter.LogFailwithScreenCapture(ExceptionType.Application,e.getMessage(),takeScreenshot(),browser());
						
					}
				}

				public void selectByValue(Object element, String value) {
					String messageStr = "";

					try {
						WebElement ele = (WebElement) element;
						Select dropdown = new Select(ele);
						dropdown.selectByValue(value);
						messageStr = "Option selected from dropdown as: " + CosmeticsEffects.formatString(value);

						reporter.LogPass(messageStr);
						logger.Log(LogType.INFO, messageStr);

					} catch (Exception e) {
						reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
								browser());

					}
				}
		
				
	
		

		public void switchToFrame(Object element) {
			
			String messageStr = "";

			try {

				WebElement ele = (WebElement)element;
				messageStr = "Control switched to the frame "+ CosmeticsEffects.formatString(element.toString());
				

				// Later calls act inside this frame until something switches back to the default
				// content.
				getDriver().switchTo().frame(ele);

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

			
			
		}

		public void switchToWindow(Object windowTitle) {

			String messageStr = "";

			try {
				
				// A non-String argument fails this cast, and that is reported through the catch
				// block.
				String title = (String)windowTitle;
				
				Set<String> windows = getDriver().getWindowHandles();
				
			
				// Switches to each window in turn and stops at the first one whose title contains
				// the given text; an empty title therefore matches the first window. A match
				// returns without reporting. If nothing matches, focus stays on the last window
				// visited and the failure is reported with a screenshot.
				for(String window : windows) {
					// Window handles are visited in the set's iteration order, and each switch
					// changes the active window for this thread's driver.
					getDriver().switchTo().window(window);
					
					if(getDriver().getTitle().contains(title)) {
						return;
						
					}
					
				}

				messageStr = "No window title contains" + CosmeticsEffects.formatString(title);
				reporter.LogFailwithScreenCapture(ExceptionType.Application, messageStr, takeScreenshot(), browser());
				logger.Log(LogType.ERROR, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

		}

		
		
		public void waitForElementVisibility(Object element, String timeoutinseconds) {
		
			String messageStr = "";

			try {
				WebElement ele = (WebElement)element;
				
				// The string is parsed as seconds: "10" waits up to ten seconds, while a
				// non-numeric value fails before any waiting.
				WebDriverWait wait = new WebDriverWait(getDriver(), Long.parseLong(timeoutinseconds));
				// On timeout the exception is reported with a screenshot and the method returns
				// normally.
				wait.until(ExpectedConditions.visibilityOf(ele));
				
				messageStr = "Waited for visibility of an element: " + CosmeticsEffects.formatString(element.toString());

				reporter.LogPass(messageStr);
				logger.Log(LogType.INFO, messageStr);

			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}

			
		}

		public void windowsLoginDialog(String fileName, String windowTitle, String username, String password) {
			try {
				String[] loginParam = { filePath + File.separator + "setupfiles" + File.separator + fileName,
						windowTitle, username, password};

				// Starts the executable under setupfiles with the window title, user name and
				// password as its arguments; exec does not wait for the process to finish.
				Runtime.getRuntime().exec(loginParam);
			} catch (Exception e) {
				reporter.LogFailwithScreenCapture(ExceptionType.Application, e.getMessage(), takeScreenshot(),
						browser());
			}
		}

		public void selquit() {
			
			try {
				// The map entry is removed only after quit succeeds; once it is removed, getDriver
				// on this thread returns null until setup runs again.
				getDriver().quit();
				localDriver.remove(String.valueOf(Thread.currentThread().getId()));
				logger.Log(LogType.INFO,"Browser closed Successfully");
				reporter.LogPass(" Browser closed Successfully");

				

			}

			catch (Exception e) {
				// The failure is reported without a screenshot.
				reporter.LogFail(ExceptionType.Application, e.getMessage());
			}
			
		}
	


	public String osName() {

		String osName = System.getProperty("os.name").toLowerCase();
		String platformName = null;

		// Checks run in order, so a name containing both "windows" and another keyword maps to
		// windows.
		if (osName.contains("windows")) {
			platformName = "windows";
		} else if (osName.contains("linux") || osName.contains("unix")) {
			platformName = "linux";
		} else if (osName.contains("mac") || osName.contains("os x")) {
			platformName = "mac";
		}

		// Null when no keyword matched, and Platform.valueOf then fails in the callers that
		// upper-case it.
		return platformName;
	}

	public synchronized String takeScreenshot() {
		String screenshotPath = "";
		String fileName = "";
		
		String driverBrowser = getDriver().toString().toLowerCase();
		if (driverBrowser.contains("htmlunit")) {
			
			// For HtmlUnit the text is returned in place of a file name and no file is written.
			return "Screenshot will not be available for HTMLUnitDriver";
			
		}
		else {
		
		
		try {
			File scrFile = ((TakesScreenshot) getDriver()).getScreenshotAs(OutputType.FILE);
			// The name joins BuildID and the current milliseconds, for example BuildID "7" at
			// 123456 ms gives "Build No-7-123456.png".
			fileName = "Build No-" + IniFileOperations.getValueFromIniFile(IniFileType.Execution, "ExecutionParameters", "BuildID")
					+ "-" + System.currentTimeMillis() + ".png";
			// Screenshots go under the base directory's Report/Screenshot folder, while driver
			// executables sit under the base directory's parent.
			screenshotPath = baseDir + File.separator + "Report" + File.separator + "Screenshot" + File.separator
					+ fileName;
			

			FileUtils.copyFile(scrFile, new File(screenshotPath));
			logger.Log(LogType.INFO,"Screenshot taken sucessfully");
		} catch (Exception e) {
			FrameworkException ec = new FrameworkException(e.getMessage());
			logger.Log(LogType.ERROR, "Unable to take error screenshot: "+ ec.toString());
			
			// Rethrown, so a screenshot failure escapes the catch blocks of the action methods
			// that call this.
			throw ec;
		}		
		
	}return fileName;
	}
}
