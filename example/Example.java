import java.io.File;

import org.openqa.selenium.By;

import com.pririria.frameworkutility.utilities.Report;
import com.pririria.webframework.SelUIBaseDriver;

/**
 * Example - Opens page.html in the browser named on the command line (htmlunit or chrome), works
 * on it and quits. Each step is reported in Report/Report.txt.
 */
public class Example {

	public static void main(String[] args) {
		SelUIBaseDriver driver = new SelUIBaseDriver(new Report());
		// args[0] is the browser name, so running without an argument fails here before any
		// browser opens. The page is opened through the file's URI.
		driver.uiDriverSetup(new File("page.html").toURI().toString(), "", args[0], "WebTesting");
		driver.typeInText(driver.getDriver().findElement(By.id("name")), "Ada");
		driver.selectByVisibleText(driver.getDriver().findElement(By.id("colour")), "Green");
		driver.clickOn(driver.getDriver().findElement(By.id("send")));
		System.out.println("Result: " + driver.getTextOfElement(driver.getDriver().findElement(By.id("result"))));
		System.out.println("Screenshot: " + driver.takeScreenshot());
		driver.selquit();
	}
}
