/*
 * Rewrites compiled classes of the app's own project during an Android build so that WebView
 * instances in classes whose names contain MainActivity are passed to the static hookClient method
 * of HookWebViewLoad. transform walks each input: class directories are rewritten in place by
 * processDirectory and processClass, then copied to the output location, while jars are copied
 * unchanged. processClass runs a single ASM pass: the class visitor first records the WebView
 * field, then wraps the matching methods. One case hooks shouldInterceptRequest at entry; the
 * other hooks each WebView.loadUrl call inside onCreate.
 */
package com.example.plugin;

import com.android.build.api.transform.DirectoryInput;
import com.android.build.api.transform.Format;
import com.android.build.api.transform.JarInput;
import com.android.build.api.transform.QualifiedContent;
import com.android.build.api.transform.Transform;
import com.android.build.api.transform.TransformException;
import com.android.build.api.transform.TransformInput;
import com.android.build.api.transform.TransformInvocation;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.AdviceAdapter;

public class WebViewTransform extends Transform {

    @Override
    public String getName() {
        return "WebViewTransform";
    }

    @Override
    public Set<QualifiedContent.ContentType> getInputTypes() {
        return ImmutableSet.of(QualifiedContent.DefaultContentType.CLASSES);
    }

    @Override
    public Set<? super QualifiedContent.Scope> getScopes() {
        return ImmutableSet.of(QualifiedContent.Scope.PROJECT);
    }

    @Override
    public boolean isIncremental() {
        // Returning false makes every build run the full transform, so all outputs are rewritten
        // from scratch each time.
        return false;
    }

    @Override
    public void transform(TransformInvocation transformInvocation) throws TransformException, IOException {
        System.out.println("[WebViewTransform] >>> transform() 开始执行");

        // Directory inputs are rewritten and copied; jar inputs are copied as they are.
        for (TransformInput input : transformInvocation.getInputs()) {
            for (DirectoryInput dirInput : input.getDirectoryInputs()) {
                File dir = dirInput.getFile();
                // Classes are modified on disk before the copy, so the copied output already holds
                // the rewritten bytes.
                processDirectory(dir);

                // 输出处理后的文件
                File dest = transformInvocation.getOutputProvider().getContentLocation(
                        dirInput.getName(), dirInput.getContentTypes(), dirInput.getScopes(),
                        Format.DIRECTORY);
                FileUtils.copyDirectory(dir, dest);
            }
            for (JarInput jarInput : input.getJarInputs()) {
                File dest = transformInvocation.getOutputProvider().getContentLocation(
                        jarInput.getName(), jarInput.getContentTypes(), jarInput.getScopes(),
                        Format.JAR);
                // Jar inputs are copied byte for byte; classes inside dependency jars are never
                // instrumented.
                FileUtils.copyFile(jarInput.getFile(), dest);
            }
        }

        System.out.println("[WebViewTransform] <<< transform() 执行结束");
    }

    private void processDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, so that branch is
        // skipped instead of failing.
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                processDirectory(file);
            } else if (file.getName().endsWith(".class")) {
                System.out.println("[WebViewTransform] 发现类文件: " + file.getAbsolutePath());
                processClass(file);
            }
        }
    }

    private void processClass(File classFile) {
        try {
            byte[] classBytes = Files.readAllBytes(classFile.toPath());

            ClassReader cr = new ClassReader(classBytes);

            // This is a substring test on the internal name, so a class such as
            // com/x/MainActivityHelper is also rewritten, and every other class is left untouched
            // on disk.
            if(!cr.getClassName().contains("MainActivity")) {
                return;
            }

            // Passing the reader lets the writer reuse the original constant pool. COMPUTE_MAXS
            // recomputes the stack and local sizes for the extra instructions, and the injected
            // code adds no branches, so the existing frames still fit.
            ClassWriter cw = new ClassWriter(cr, ClassWriter.COMPUTE_MAXS);
            ClassVisitor cv = new ClassVisitor(Opcodes.ASM5, cw) {
                private String className;
                private boolean hasWebViewField = false;
                // The field and flag are filled in during visitField. ClassReader visits all
                // fields before any method, so they are set by the time visitMethod checks them.
                // If several WebView fields exist, the last one visited wins.
                private String webViewFieldName;

                @Override
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    super.visit(version, access, name, signature, superName, interfaces);
                    this.className = name;
                }

                @Override
                public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
                    if(desc.equals("Landroid/webkit/WebView;")) {
                        webViewFieldName = name;
                        hasWebViewField = true;
                    }

                    return super.visitField(access, name, desc, signature, value);
                }

                @Override
                public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
                    MethodVisitor mv = super.visitMethod(access, name, desc, signature, exceptions);

                    // 情况1：在 shouldInterceptRequest 方法入口 hook WebView
                    if (isTargetMethod(name, desc)) {
                        // A matching shouldInterceptRequest returns here, so the onCreate rewrite
                        // below never applies to it.
                        return new AdviceAdapter(Opcodes.ASM5, mv, access, name, desc) {
                            // 只在方法进入时插入
                            @Override
                            protected void onMethodEnter() {
                                insertH5GamaSpeedJsInterposition();
                                super.onMethodEnter();
                            }

                            private void insertH5GamaSpeedJsInterposition() {
                                // 直接调用 类的静态方法
                                this.loadArg(0);
                                // In AdviceAdapter, loadArg(0) is the first declared parameter,
                                // not this, and in both matched signatures that is the WebView.
                                // The call therefore runs before any of the method's own code.
                                visitMethodInsn(Opcodes.INVOKESTATIC, "com/huluxia/sdk/gameaccelerator/core/HookWebViewLoad",
                                        "hookClient", "(Landroid/webkit/WebView;)V", false);
                            }

                        };

                    }

                    if (hasWebViewField) {
                        // 情况2: 已经渲染的 WebView, 在 onCreate 方法中插入代码
                        if (name.equals("onCreate") && desc.equals("(Landroid/os/Bundle;)V")) {

                            // Only onCreate(Bundle) is wrapped, and only when the class declares a
                            // WebView-typed field, because the injected code reads that field.
                            return new MethodVisitor(Opcodes.ASM5, mv) {

                                @Override
                                public void visitMethodInsn(int opcode, String owner, String methodName, String descriptor,
                                                             boolean isInterface) {
                                    // The original call is emitted first, so the hook runs right
                                    // after loadUrl returns. Each matching loadUrl call in
                                    // onCreate gets its own hook, whichever WebView it was called
                                    // on.
                                    super.visitMethodInsn(opcode, owner, methodName, descriptor, isInterface);

                                    // 检查是否是 loadUrl 调用
                                    if (opcode == Opcodes.INVOKEVIRTUAL &&
                                            owner.equals("android/webkit/WebView") &&
                                            methodName.equals("loadUrl") &&
                                            descriptor.equals("(Ljava/lang/String;)V")) {

                                        // 在 loadUrl 调用之后插入代码
                                        insertHookClient();
                                    }
                                }

                                private void insertHookClient() {

                                    // 插入 HookWebViewLoad.hookClient(this.webView) 调用
                                    visitVarInsn(Opcodes.ALOAD, 0);
                                    // This reads the recorded field from this. If the field is
                                    // still null at that point, hookClient receives null.
                                    visitFieldInsn(Opcodes.GETFIELD, className, webViewFieldName, "Landroid/webkit/WebView;");
                                    visitMethodInsn(Opcodes.INVOKESTATIC, "com/huluxia/sdk/gameaccelerator/core/HookWebViewLoad",
                                            "hookClient", "(Landroid/webkit/WebView;)V", false);
                                }

                            };

                        }

                    }

                    return mv;
                }
            };

            // AdviceAdapter is a LocalVariablesSorter, and ASM requires expanded frames for that
            // adapter.
            cr.accept(cv, ClassReader.EXPAND_FRAMES);

            byte[] newBytes = cw.toByteArray();
            // The rewrite overwrites the input class file itself; the caller then copies the
            // directory to the output.
            Files.write(classFile.toPath(), newBytes);
            System.out.println("[WebViewTransform] 成功修改类文件: " + classFile.getAbsolutePath());

        } catch (IOException e) {
            System.err.println("[WebViewTransform] 处理类文件失败: " + classFile.getAbsolutePath());
            e.printStackTrace();
            // A read or write failure is rethrown unchecked, so one bad class stops the whole
            // transform.
            throw new RuntimeException("处理类文件失败: " + classFile.getAbsolutePath(), e);
        }
    }

    private boolean isTargetMethod(String name, String desc) {
        // Both the WebResourceRequest and the String-URL overloads are accepted; any other
        // descriptor for this name is left alone.
        boolean result = name.equals("shouldInterceptRequest") &&
                (desc.equals("(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Landroid/webkit/WebResourceResponse;") ||
                        desc.equals("(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;"));

        if (result) {
            System.out.println("[WebViewTransform] 匹配到目标方法: " + name + " | " + desc);
        }
        return result;
    }

}
