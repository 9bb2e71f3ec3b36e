/*
 * Builds minimal anonymous implementations of the transform API interfaces around plain files and
 * calls WebViewTransform.transform once with them. There is one TransformInput holding the class
 * folder and one JarInput per extra file. Referenced and secondary inputs are empty, the
 * invocation is not incremental, and getContext returns null. The output provider maps all content
 * onto the out folder.
 */
package examples;

import com.android.build.api.transform.Context;
import com.android.build.api.transform.DirectoryInput;
import com.android.build.api.transform.Format;
import com.android.build.api.transform.JarInput;
import com.android.build.api.transform.QualifiedContent.ContentType;
import com.android.build.api.transform.QualifiedContent.DefaultContentType;
import com.android.build.api.transform.QualifiedContent.Scope;
import com.android.build.api.transform.SecondaryInput;
import com.android.build.api.transform.Status;
import com.android.build.api.transform.TransformInput;
import com.android.build.api.transform.TransformInvocation;
import com.android.build.api.transform.TransformOutputProvider;
import com.example.plugin.WebViewTransform;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;

/**
 * Does the Android Gradle Plugin's part and no more: hands a folder of compiled classes (args[0]) to
 * WebViewTransform as one DirectoryInput (and any given jars as JarInputs), with an output provider
 * that places them in args[1].
 */
public class TransformExample {
    public static void main(String[] args) throws Exception {
        // Run from a command line, no jars are passed, so only the class folder is transformed.
        transform(new File(args[0]), new File(args[1]));
    }

    public static void transform(File classes, File out, File... jars) throws Exception {
        DirectoryInput directory = new DirectoryInput() {
            // An empty changed-file map, in keeping with isIncremental returning false below.
            public Map<File, Status> getChangedFiles() { return Map.of(); }
            public String getName() { return classes.getName(); }
            public File getFile() { return classes; }
            public Set<ContentType> getContentTypes() { return Set.of(DefaultContentType.CLASSES); }
            public Set<? super Scope> getScopes() { return Set.of(Scope.PROJECT); }
        };
        TransformInput input = new TransformInput() {
            // Stream.toList needs Java 16 or later; with no jars this list is empty.
            public Collection<JarInput> getJarInputs() { return Stream.of(jars).map(TransformExample::jarInput).toList(); }
            public Collection<DirectoryInput> getDirectoryInputs() { return List.of(directory); }
        };
        TransformOutputProvider provider = new TransformOutputProvider() {
            // FileUtils.cleanDirectory throws if out does not exist, so callers create it first,
            // as the tests do with newFolder.
            public void deleteAll() throws java.io.IOException { FileUtils.cleanDirectory(out); }
            public File getContentLocation(String name, Set<ContentType> types, Set<? super Scope> scopes, Format format) {
                // A jar goes to out/<name>, e.g. out/R.jar for an input named R.jar. Directory
                // content goes into out itself, so classes keep their package paths beneath it,
                // e.g. out/app/MainActivity.class.
                return format == Format.JAR ? new File(out, name) : out;
            }
        };
        new WebViewTransform().transform(new TransformInvocation() {
            public Context getContext() { return null; }
            public Collection<TransformInput> getInputs() { return List.of(input); }
            public Collection<TransformInput> getReferencedInputs() { return List.of(); }
            public Collection<SecondaryInput> getSecondaryInputs() { return List.of(); }
            public TransformOutputProvider getOutputProvider() { return provider; }
            public boolean isIncremental() { return false; }
        });
    }

    private static JarInput jarInput(File jar) {
        return new JarInput() {
            public Status getStatus() { return Status.NOTCHANGED; }
            public String getName() { return jar.getName(); }
            public File getFile() { return jar; }
            public Set<ContentType> getContentTypes() { return Set.of(DefaultContentType.CLASSES); }
            public Set<? super Scope> getScopes() { return Set.of(Scope.PROJECT); }
        };
    }
}
