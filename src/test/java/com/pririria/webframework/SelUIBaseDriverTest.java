/*
 * Runs SelUIBaseDriver against real HtmlUnit and Chrome browsers on the pages in test resources,
 * checking both what the browser shows and the lines appended to Report.txt. Before each test the
 * project's ini files are copied again into setupDir and the report is deleted, so a test sees
 * only its own report lines and starts from the project's settings. setting() rewrites one of
 * those copies mid-test, which takes effect because the ini files are read on every call. After
 * each test any browser still open is quit.
 */
package com.pririria.webframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pririria.frameworkutility.exception.FrameworkException;
import com.pririria.frameworkutility.utilities.Report;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.ini4j.Wini;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.grid.selenium.GridLauncherV3;
import org.openqa.grid.shared.Stoppable;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.ui.Select;

/**
 * Drives SelUIBaseDriver with real browsers. Surefire runs the tests in target/testrun, so their
 * settings are copied to target/setupfiles and the report is target/testrun/Report/Report.txt.
 */
public class SelUIBaseDriverTest {

	/**
	 * The working directory is target/testrun, so projectDir is two levels up, and setupDir is the
	 * parent's setupfiles folder, the same place IniFileOperations reads from.
	 */
	static File baseDir = new File(System.getProperty("user.dir"));
	static File projectDir = baseDir.getParentFile().getParentFile();
	static File setupDir = new File(baseDir.getParentFile(), "setupfiles");
	static File reportFile = new File(baseDir, "Report" + File.separator + "Report.txt");
	/**
	 * A missing resource makes getResource return null, and toString then fails while the class is
	 * being loaded.
	 */
	static String page = SelUIBaseDriverTest.class.getResource("/pages/page.html").toString();
	static String otherPage = SelUIBaseDriverTest.class.getResource("/pages/other.html").toString();

	/**
	 * JUnit 4 creates a new test object for each test method, so every test starts with a fresh
	 * driver and report.
	 */
	SelUIBaseDriver driver = new SelUIBaseDriver(new Report());

	@BeforeClass
	public static void linkDriverFolder() throws IOException {
		// The Fusion folder is linked rather than copied, and only once per run. mkdirs is needed
		// because createSymbolicLink does not create the parent folder.
		File fusion = new File(setupDir, "Fusion");
		if (!fusion.exists()) {
			setupDir.mkdirs();
			Files.createSymbolicLink(fusion.toPath(), new File(projectDir, "setupfiles/Fusion").toPath());
		}
	}

	@Before
	public void freshSettingsAndReport() throws IOException {
		// Only .ini files are copied, overwriting any that an earlier test changed through
		// setting().
		FileUtils.copyDirectory(new File(projectDir, "setupfiles"), setupDir, FileFilterUtils.suffixFileFilter(".ini"));
		FileUtils.deleteQuietly(reportFile);
	}

	@After
	public void quitBrowser() {
		// The null check covers tests that already quit their browser or whose setup failed.
		if (driver.getDriver() != null) {
			driver.selquit();
		}
	}

	static void setting(String iniFile, String section, String key, String value) throws IOException {
		Wini ini = new Wini(new File(setupDir, iniFile + ".ini"));
		ini.put(section, key, value);
		// store writes the change back into the same copied file.
		ini.store();
	}

	/**
	 * Throws IOException if no step has written the report yet.
	 */
	static String report() throws IOException {
		return FileUtils.readFileToString(reportFile, StandardCharsets.UTF_8);
	}

	WebElement element(String id) {
		return driver.getDriver().findElement(By.id(id));
	}

	@Test
	public void opensPageInHtmlUnitAndHeadlessChrome() throws IOException {
		for (String browser : new String[] { "htmlunit", "chrome" }) {
			driver.uiDriverSetup(page, "linux", browser, "WebTesting");
			assertEquals("Test page", driver.getPagetitle());
			// formatString wraps the page as " '<page>' ", so the text "navigating to---" followed
			// by it reads "navigating to--- '<page>'".
			assertTrue(report().contains("PASS Opened " + browser + " Browser for navigating to--- '" + page + "'"));
			driver.selquit();
		}
	}

	@Test
	public void setupErrorsEndInFrameworkException() throws IOException {
		// The three causes are an unknown browser, Safari on Linux, and a wait setting that is not
		// a number. Each is expected to be reported as FAIL and then thrown as FrameworkException.
		assertThrows(FrameworkException.class, () -> driver.uiDriverSetup(page, "linux", "opera", "WebTesting"));
		assertThrows(FrameworkException.class, () -> driver.uiDriverSetup(page, "linux", "safari", "WebTesting"));
		setting("Application", "WebTesting", "ImplicitWaitSec", "ten");
		assertThrows(FrameworkException.class, () -> driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting"));
		String report = report();
		assertTrue(report.contains("FAIL Error Launching browser: " + FrameworkException.class.getName() + ":  Given Browser: opera not found"));
		assertTrue(report.contains("FAIL Error Launching browser: " + FrameworkException.class.getName() + ": Safari browser is not availble for LINUX"));
		assertTrue(report.contains("FAIL Error Launching browser: " + FrameworkException.class.getName() + ": For input string: \"ten\""));
	}

	@Test
	public void elementActions() throws IOException {
		driver.uiDriverSetup(page, "linux", "chrome", "WebTesting");
		driver.clickOn(element("click"));
		assertEquals("Clicked", driver.getTextOfElement(element("text")));
		driver.clickOnUsingJavaScript(element("jsclick"));
		assertEquals("Clicked by script", element("text").getText());
		driver.typeInText(element("name"), "Ada");
		assertEquals("Ada", element("name").getAttribute("value"));
		driver.selectCheckBox(element("agree"));
		// The second call is expected to leave the box checked and to report that it is already
		// selected.
		driver.selectCheckBox(element("agree"));
		assertTrue(element("agree").isSelected());
		assertTrue(report().contains("is already selected"));
		driver.dragDrop(element("from"), element("to"));
		assertEquals("Dropped", element("text").getText());
		// None of the actions above may have written a FAIL line.
		assertFalse(report().contains("FAIL"));
	}

	@Test
	public void dropdownSelections() {
		driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
		Select colour = new Select(element("colour"));
		driver.selectByVisibleText(element("colour"), "Green");
		assertEquals("g", colour.getFirstSelectedOption().getAttribute("value"));
		// Index 2 is the third option, whose value is "b".
		driver.selectByIndex(element("colour"), 2);
		assertEquals("b", colour.getFirstSelectedOption().getAttribute("value"));
		driver.selectByValue(element("colour"), "r");
		assertEquals("Red", colour.getFirstSelectedOption().getText());
	}

	@Test
	public void navigation() {
		driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
		driver.navigateTo(otherPage);
		assertEquals("Other page", driver.getDriver().getTitle());
		driver.navigateBack();
		assertEquals("Test page", driver.getDriver().getTitle());
		element("name").sendKeys("Ada");
		// Reloading the page clears the text typed into it.
		driver.pageRefersh();
		assertEquals("", element("name").getAttribute("value"));
	}

	@Test
	public void alerts() {
		driver.uiDriverSetup(page, "linux", "chrome", "WebTesting");
		driver.clickOn(element("confirm"));
		driver.alertAccept();
		assertEquals("Accepted", element("text").getText());
		driver.clickOn(element("confirm"));
		driver.alertDismiss();
		assertEquals("Dismissed", element("text").getText());
	}

	@Test
	public void switchesToFrameAndWindow() throws IOException {
		driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
		driver.switchToFrame(element("frame"));
		assertEquals("Inside", element("inner").getText());
		// The button being clicked next is in the top page, so the driver must leave the frame
		// before it can be found.
		driver.getDriver().switchTo().defaultContent();
		element("open").click();
		driver.switchToWindow("Other");
		assertEquals("Other page", driver.getDriver().getTitle());
		// A title that matches no window is reported as FAIL and does not throw, so the test can
		// still read the report.
		driver.switchToWindow("Missing");
		assertTrue(report().contains("FAIL Application exception: No window title contains 'Missing' "));
	}

	@Test
	public void waitsForVisibility() throws IOException {
		driver.uiDriverSetup(page, "linux", "chrome", "WebTesting");
		driver.waitForElementVisibility(element("later"), "5");
		assertTrue(element("later").isDisplayed());
		assertTrue(report().contains("PASS Waited for visibility of an element"));
		// The wait time is passed as a string. "five" cannot be parsed, and the failure is
		// reported rather than thrown.
		driver.waitForElementVisibility(element("later"), "five");
		assertTrue(report().contains("FAIL Application exception: For input string: \"five\""));
	}

	@Test
	public void takesScreenshotInChromeButNotInHtmlUnit() throws IOException {
		driver.uiDriverSetup(page, "linux", "chrome", "WebTesting");
		// BuildID is set after setup and is still seen, because the ini file is read again when
		// the screenshot is named, for example Build No-42-<digits>.png.
		setting("Execution", "ExecutionParameters", "BuildID", "42");
		String fileName = driver.takeScreenshot();
		assertTrue(fileName, fileName.matches("Build No-42-\\d+\\.png"));
		byte[] png = FileUtils.readFileToByteArray(new File(baseDir, "Report/Screenshot/" + fileName));
		// Bytes 1 to 3 of a PNG file are the ASCII letters PNG.
		assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
		driver.selquit();
		driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
		assertEquals("Screenshot will not be available for HTMLUnitDriver", driver.takeScreenshot());
	}

	@Test
	public void failedActionIsReportedWithScreenshotAndRunGoesOn() throws IOException {
		driver.uiDriverSetup(page, "linux", "chrome", "WebTesting");
		// The element is found before the refresh, so clicking it afterwards fails with a stale
		// element error.
		WebElement gone = element("click");
		driver.pageRefersh();
		driver.clickOn(gone);
		// Build No-1 comes from the BuildID in the freshly copied Execution.ini, because this test
		// does not change it.
		assertTrue(report().matches("(?s).*FAIL Application exception: stale element.* \\| Screenshot: Build No-1-\\d+\\.png \\| Browser: chromedriver: chrome.*"));
		// The failure was reported and not thrown, so the run goes on with the next action.
		driver.typeInText(element("name"), "Ada");
		assertEquals("Ada", element("name").getAttribute("value"));
	}

	@Test
	public void keepsOneDriverPerThread() throws InterruptedException {
		// Slots 0 and 1 hold each thread's browser after setup, and slots 2 and 3 hold what that
		// thread sees after quitting.
		WebDriver[] drivers = new WebDriver[4];
		Thread[] threads = new Thread[2];
		for (int i = 0; i < 2; i++) {
			int n = i;
			threads[i] = new Thread(() -> {
				driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
				drivers[n] = driver.getDriver();
				driver.selquit();
				drivers[n + 2] = driver.getDriver();
			});
			threads[i].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertNotNull(drivers[0]);
		assertNotSame(drivers[0], drivers[1]);
		assertNull(drivers[2]);
		assertNull(drivers[3]);
		// The test thread never set up a browser, so it sees none, even though both threads shared
		// this instance.
		assertNull(driver.getDriver());

		// Threads with their own instances read their drivers while the others store theirs.
		HtmlUnitDriver browser = new HtmlUnitDriver();
		int[] lost = new int[1];
		Thread[] users = new Thread[100];
		// Each thread counts down once its driver is stored. It keeps checking its own driver
		// until all 100 have stored theirs, so reads and stores overlap. Any mismatch is counted
		// in lost.
		CountDownLatch stored = new CountDownLatch(users.length);
		for (int i = 0; i < users.length; i++) {
			users[i] = new Thread(() -> {
				SelUIBaseDriver own = new SelUIBaseDriver(new Report());
				own.setDriver(browser);
				stored.countDown();
				while (stored.getCount() > 0) {
					if (own.getDriver() != browser) {
						lost[0]++;
					}
				}
				own.selquit();
			});
			users[i].start();
		}
		for (Thread user : users) {
			user.join();
		}
		assertEquals(0, lost[0]);
	}

	@Test
	public void runsLoginDialogHelperFromSetupfiles() throws Exception {
		File helper = new File(setupDir, "LoginDialog");
		FileUtils.copyFile(new File(projectDir, "stubs/LoginDialog"), helper);
		// The helper is copied from stubs and run from setupfiles. The test expects it to receive
		// the title, user and password, in that order, and to write them to LoginDialog.txt.
		helper.setExecutable(true);
		File received = new File(setupDir, "LoginDialog.txt");
		FileUtils.deleteQuietly(received);
		driver.windowsLoginDialog("LoginDialog", "Sign in", "ada", "secret");
		// The helper finishes apart from the call, so the file is polled for up to 50 × 100 ms = 5
		// seconds.
		for (int i = 0; i < 50 && received.length() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList("Sign in", "ada", "secret"), FileUtils.readLines(received, StandardCharsets.UTF_8));
	}

	@Test
	public void opensThroughGridHubWhenParallelRunIsSet() throws IOException {
		int port;
		// Binding to port 0 gets a free port from the system. The socket is closed before the hub
		// starts listening on that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Stoppable hub = new GridLauncherV3().launch(new String[] { "-role", "standalone", "-host", "localhost", "-port", "" + port });
		try {
			// With only the Execution settings changed, the browser is still expected to open
			// locally as an HtmlUnitDriver.
			setting("Execution", "WebTesting", "ParallelRun", "Yes");
			setting("Execution", "WebTesting", "HubIPAddress", "localhost:" + port);
			driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
			assertTrue(driver.getDriver() instanceof HtmlUnitDriver);
			driver.selquit();

			// The WebTesting_Hub key in Mobile.ini is what makes setup return a RemoteWebDriver
			// connected to the hub.
			setting("Mobile", "HubIP", "WebTesting_Hub", "localhost:" + port);
			driver.uiDriverSetup(page, "linux", "htmlunit", "WebTesting");
			assertEquals(RemoteWebDriver.class, driver.getDriver().getClass());
			assertEquals("Test page", driver.getPagetitle());
			assertTrue(report().contains("PASS Opened htmlunit Browser"));
			driver.selquit();
		} finally {
			// The hub is stopped even if an assertion fails.
			hub.stop();
		}
	}
}
