/*
 * Checks WebViewTransform by compiling two small fixture classes, running the transform through
 * TransformExample, and loading the output with a class loader. Each HookWebViewLoad log line
 * counts as one hook call. The first test checks the transform's declared inputs and that every
 * input file reaches the output, with files that need no hook left byte-identical. It also checks
 * that only MainActivity's code makes hook calls. The second test checks that an unreadable class
 * fails the whole run.
 */
package com.example.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.build.api.transform.QualifiedContent;
import com.google.common.collect.ImmutableSet;

import examples.TransformExample;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WebViewTransformTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Compiles the fixture app at Java 8 level, as Android builds do. */
    private File compileApp() throws Exception {
        File in = tmp.newFolder("in");
        // The fixture sources are resources on the test class path, so the folder of
        // MainActivity.java also holds Other.java.
        String sources = new File(getClass().getResource("/webview/app/MainActivity.java").toURI()).getParent();
        // The android.webkit imports resolve against the class path named by the android.all
        // system property; a non-zero exit code fails the assertion below.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-nowarn",
                "-cp", System.getProperty("android.all"), "-d", in.getPath(),
                sources + "/MainActivity.java", sources + "/Other.java");
        assertEquals(0, rc);
        return in;
    }

    private int hooks() {
        // HookWebViewLoad.hookClient logs one line under this tag per call, so the size equals the
        // number of hookClient calls that have run.
        return ShadowLog.getLogsForTag("HookWebViewLoad").size();
    }

    @Test
    public void hooksMainActivityClassesAndCopiesEveryClass() throws Exception {
        WebViewTransform transform = new WebViewTransform();
        assertEquals("WebViewTransform", transform.getName());
        assertEquals(ImmutableSet.of(QualifiedContent.DefaultContentType.CLASSES), transform.getInputTypes());
        assertEquals(ImmutableSet.of(QualifiedContent.Scope.PROJECT), transform.getScopes());
        assertFalse(transform.isIncremental());

        File in = compileApp();
        File out = tmp.newFolder("out");
        byte[] other = Files.readAllBytes(new File(in, "app/Other.class").toPath());
        // R.jar holds the raw bytes of Other.class rather than a real archive, which is enough to
        // show that jar inputs are copied as they are.
        File jar = tmp.newFile("R.jar");
        Files.write(jar.toPath(), other);
        TransformExample.transform(in, out, jar);

        // The output provider puts a jar at out/<name> and directory content under out itself,
        // hence these four paths; MainActivity$1 is the anonymous WebViewClient.
        assertEquals(List.of("R.jar", "app/MainActivity$1.class", "app/MainActivity.class", "app/Other.class"),
                FileUtils.listFiles(out, null, true).stream()
                        .map(f -> out.toPath().relativize(f.toPath()).toString()).sorted().collect(Collectors.toList()));
        assertArrayEquals(other, Files.readAllBytes(new File(out, "app/Other.class").toPath()));
        assertArrayEquals(other, Files.readAllBytes(new File(out, "R.jar").toPath()));

        ClassLoader app = new URLClassLoader(new URL[] {out.toURI().toURL()}, getClass().getClassLoader());
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        Object activity = app.loadClass("app.MainActivity").getConstructor(WebView.class).newInstance(webView);
        // onCreate makes two loadUrl calls and one reload, and exactly two hook calls are expected
        // from it.
        activity.getClass().getMethod("onCreate", Bundle.class).invoke(activity, (Object) null);
        assertEquals(2, hooks());
        WebViewClient client = (WebViewClient) activity.getClass().getField("client").get(activity);
        client.shouldInterceptRequest(webView, "https://localhost/a");
        // The null request is cast to select the WebResourceRequest overload, so each of the two
        // overrides runs once and adds one hook call, giving 4.
        client.shouldInterceptRequest(webView, (WebResourceRequest) null);
        assertEquals(4, hooks());
        Object plain = app.loadClass("app.Other").getConstructor(WebView.class).newInstance(webView);
        plain.getClass().getMethod("onCreate", Bundle.class).invoke(plain, (Object) null);
        // Other.onCreate also calls loadUrl, yet the count must stay at 4.
        assertEquals(4, hooks());
    }

    @Test
    public void unreadableClassFailsTheTransform() throws Exception {
        File in = compileApp();
        // Three bytes are not a valid class file, so reading it must fail the transform with a
        // RuntimeException or a subclass of it.
        Files.write(new File(in, "app/Broken.class").toPath(), new byte[] {1, 2, 3});
        assertThrows(RuntimeException.class, () -> TransformExample.transform(in, tmp.newFolder("out")));
    }
}
