/*
 * Runs the built web application end to end: embedded Jetty serves it, headless Chromium clicks
 * the dump button twice, and the test checks that the page's HTML appears in one pre element that
 * the second dump replaces. The finally block shuts down the browser and server even when an
 * assertion fails.
 */
package org.vaadin.screendump;

import static org.junit.Assert.*;

import java.io.File;
import java.time.Duration;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The demo served from the built war and used in headless Chromium
 */
public class ScreenDumpIT {

	@Test
	public void dumpIsShownAndReplaced() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the first connector
		// when the URL is built.
		Server server = new Server(0);
		server.setHandler(new WebAppContext("target/screendump", "/"));
		server.start();
		ChromeOptions options = new ChromeOptions().setBinary("/usr/bin/chromium");
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking");
		WebDriver driver = new ChromeDriver(new ChromeDriverService.Builder()
				.usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), options);
		try {
			driver.get("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/");
			WebDriverWait wait = new WebDriverWait(driver, Duration.ofSeconds(30));
			// Ignoring stale references lets each poll retry when the page re-renders between
			// finding an element and reading it.
			wait.ignoring(StaleElementReferenceException.class);
			By button = By.xpath("//span[text()='Take a Dump']");
			wait.until(d -> d.findElement(button)).click();
			// The wait polls until a pre element exists and returns its text, and the first dump
			// is taken before any result panel exists.
			String first = wait.until(d -> d.findElement(By.tagName("pre")).getAttribute("textContent"));
			assertTrue(first.contains("Hello Vaadin user"));
			assertFalse(first.contains("Dump Result"));

			// The second dump holds the shown panel, so it differs from the first
			driver.findElement(button).click();
			wait.until(d -> d.findElement(By.tagName("pre")).getAttribute("textContent").contains("Dump Result"));
			// Exactly one pre element shows that the second dump replaced the first rather than
			// being added beside it.
			assertEquals(1, driver.findElements(By.tagName("pre")).size());
		} finally {
			driver.quit();
			server.stop();
		}
	}
}
