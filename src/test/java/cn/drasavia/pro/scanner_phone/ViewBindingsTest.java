/*
 * Checks ButterKnife view bindings in two ways. The first test drives the logout dialog on the
 * home screen by clicking its buttons. The second reads every compiled class under target/classes
 * with ASM and builds the expected "field=id" and "method()@id" entries from each class's
 * ButterKnife annotations. It then replays the constructor of the matching _ViewBinding class to
 * see which fields and handlers it actually wires, and reports every difference. The bytecode
 * helpers run in a fixed order: read parses class files into trees, annotationIds extracts ids,
 * bound follows the constructor's instructions, and key names the local slot or field that holds a
 * view.
 */
package cn.drasavia.pro.scanner_phone;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.module.JDHomeActivity;
import cn.drasavia.pro.scanner_phone.module.LoginActivity;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ButterKnife bindings: the start screens' dialog through its real binding, and every binding against its class. */
public class ViewBindingsTest extends AppTestBase {

    /** The staff-type-2 home's logout: the dialog's cancel button (bound handler) closes it, its OK logs out. */
    @Test
    public void commonDialogButtonsCallTheirHandlers() {
        loginAs("13800000003");
        JDHomeActivity home = start(JDHomeActivity.class);
        click(home, R.id.ll_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        // Cancel only closes the dialog, so the session must still be logged in afterwards.
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(JlbApp.mApp.isLogin());

        // The old dialog reference is checked after the second click, so the same CommonDialog
        // instance must be shown again rather than a new one.
        click(home, R.id.ll_exit);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertFalse(JlbApp.mApp.isLogin());
        next(home, LoginActivity.class);
    }

    /**
     * For each compiled class with ButterKnife annotations, its _ViewBinding exists, assigns each
     * bound field from the annotation's id and wires each handler to the annotation's ids.
     */
    @Test
    public void everyBindingMatchesItsClass() throws Exception {
        Map<Integer, String> ids = new HashMap<>();
        // Maps each R.id value to its field name so expectations and faults read as id names; if
        // two fields share a value, the one put last wins.
        for (Field f : R.id.class.getFields()) ids.put(f.getInt(null), f.getName());
        // Resolved against the working directory, so the classes must already be compiled there
        // when the test runs.
        Path root = Paths.get("target/classes");
        List<String> faults = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(root)) {
            // Nested classes and binding classes are collected too; any class whose annotations
            // yield no id drops out at the isEmpty check.
            files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        int checked = 0;
        for (Path p : files) {
            ClassNode c = read(p);
            Set<String> expected = new TreeSet<>();
            for (FieldNode f : c.fields) {
                // Only visibleAnnotations are read; a field with @BindView(R.id.tv_name) named
                // tvName gives "tvName=tv_name", and a list annotation gives one entry per id.
                for (int id : annotationIds(f.visibleAnnotations)) expected.add(f.name + "=" + ids.get(id));
            }
            for (MethodNode m : c.methods) {
                // A handler bound to several ids gives one "name()@id" entry each; the TreeSet
                // collapses duplicates.
                for (int id : annotationIds(m.visibleAnnotations)) expected.add(m.name + "()@" + ids.get(id));
            }
            if (expected.isEmpty()) continue;
            checked++;
            // Derives the binding's file from the simple internal name, so "a/b/Outer$Inner" looks
            // for "Outer$Inner_ViewBinding.class" in the same directory.
            Path b = p.resolveSibling(c.name.substring(c.name.lastIndexOf('/') + 1) + "_ViewBinding.class");
            if (!Files.exists(b)) {
                faults.add(c.name + ": no _ViewBinding");
                continue;
            }
            Set<String> actual = bound(read(b), c.name, root, ids);
            if (!actual.equals(expected)) {
                // missing holds expected entries the binding never produced, and extra holds
                // entries it produced that no annotation asked for.
                Set<String> missing = new TreeSet<>(expected), extra = new TreeSet<>(actual);
                missing.removeAll(actual);
                extra.removeAll(expected);
                faults.add(c.name + ": not bound " + missing + ", bound instead " + extra);
            }
        }
        // Guards against a wrong root or an empty walk, which would otherwise leave no faults and
        // pass.
        assertTrue(checked > 50);
        // Asserting on the count with all faults joined in the message reports every mismatch in
        // one run.
        assertEquals("bindings that do not meet their class:\n" + String.join("\n", faults), 0, faults.size());
    }

    private static ClassNode read(Path p) throws IOException {
        ClassNode c = new ClassNode();
        try (InputStream in = Files.newInputStream(p)) {
            // Flags 0 keep method code, so the tree holds the instructions that bound walks.
            new ClassReader(in).accept(c, 0);
        }
        return c;
    }

    /** The ids of ButterKnife annotations (BindView, BindViews, OnClick, OnTouch...) in the list. */
    private static List<Integer> annotationIds(List<AnnotationNode> annotations) {
        List<Integer> out = new ArrayList<>();
        if (annotations == null) return out;
        for (AnnotationNode a : annotations) {
            // AnnotationNode.values alternates names and values and is null when the annotation
            // sets none; only descriptors in the butterknife package count.
            if (!a.desc.startsWith("Lbutterknife/") || a.values == null) continue;
            // The element after "value" is its value: a single id arrives as Integer, and an array
            // such as {R.id.a, R.id.b} arrives as a List whose ids are all added.
            Object v = a.values.get(a.values.indexOf("value") + 1);
            if (v instanceof Integer) out.add((Integer) v);
            else for (Object o : (List<?>) v) out.add((Integer) o);
        }
        return out;
    }

    /**
     * What the binding's constructor does with the target: "field=id" for each assignment from the
     * views looked up (Utils calls) since the last one was kept, "method()@id" for each listener
     * set on a kept view (local or field of the binding), whose class calls that method of the target.
     */
    private static Set<String> bound(ClassNode b, String target, Path root, Map<Integer, String> ids) throws IOException {
        Set<String> out = new TreeSet<>();
        for (MethodNode m : b.methods) {
            // Only the constructor taking the target and a View is replayed; for target "x/Foo"
            // the descriptor is "(Lx/Foo;Landroid/view/View;)V".
            if (!m.name.equals("<init>") || !m.desc.equals("(L" + target + ";Landroid/view/View;)V")) continue;
            // Maps a kept view's key (local slot or binding field name) to the id it was looked up
            // with; since holds ids looked up but not yet assigned.
            Map<Object, Integer> local = new HashMap<>();
            List<Integer> since = new ArrayList<>();
            // ldc is the last id constant not yet used by a lookup, call is the id of the latest
            // Utils lookup, and loaded is the id of the kept view loaded most recently.
            int ldc = 0, call = 0, loaded = 0;
            for (AbstractInsnNode i : m.instructions) {
                int op = i.getOpcode();
                // Only constants that are known R.id values count; other LDC constants, such as
                // strings, are never map keys and fall through.
                if (i instanceof LdcInsnNode && ids.containsKey(((LdcInsnNode) i).cst)) {
                    ldc = (Integer) ((LdcInsnNode) i).cst;
                } else if (op == Opcodes.INVOKESTATIC && ((MethodInsnNode) i).owner.equals("butterknife/internal/Utils") && ldc != 0) {
                    // Resetting ldc means a later Utils call with no new id constant is not
                    // counted as another lookup.
                    since.add(call = ldc);
                    ldc = 0;
                } else if (op == Opcodes.ASTORE || op == Opcodes.PUTFIELD && ((FieldInsnNode) i).owner.equals(b.name)) {
                    local.put(key(i), call);
                    since.clear();
                } else if ((op == Opcodes.ALOAD || op == Opcodes.GETFIELD) && local.containsKey(key(i))) {
                    loaded = local.get(key(i));
                } else if (op == Opcodes.PUTFIELD && ((FieldInsnNode) i).owner.equals(target)) {
                    // For example, a lookup of tv_name followed by PUTFIELD tvName on the target
                    // adds "tvName=tv_name".
                    for (int id : since) out.add(((FieldInsnNode) i).name + "=" + ids.get(id));
                    since.clear();
                } else if (op == Opcodes.NEW && ((TypeInsnNode) i).desc.startsWith(b.name + "$")) {
                    for (MethodNode lm : read(root.resolve(((TypeInsnNode) i).desc + ".class")).methods) {
                        for (AbstractInsnNode li : lm.instructions) {
                            if (li instanceof MethodInsnNode && ((MethodInsnNode) li).owner.equals(target)) {
                                out.add(((MethodInsnNode) li).name + "()@" + ids.get(loaded));
                            }
                        }
                    }
                }
            }
        }
        return out;
    }

    /** A view kept by the binding: a local variable's number or a field's name. */
    private static Object key(AbstractInsnNode i) {
        // Slot numbers become Integer keys and field names become String keys, so a local and a
        // field never collide.
        return i instanceof VarInsnNode ? (Object) ((VarInsnNode) i).var : ((FieldInsnNode) i).name;
    }
}
