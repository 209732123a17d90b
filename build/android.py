#!/usr/bin/env python3
"""Build step: unpacks the AAR dependencies and compiles the resources with Debian's aapt v1.

Called by pom.xml in generate-sources: python3 build/android.py BASEDIR TARGET AAPT FRAMEWORK_APK.
- every compile-scope AAR's classes.jar and libs/*.jar go into TARGET/classes (test scope: test-classes),
- aapt compiles src/main/res with the AARs' res (app first), writes R.java for the app and every
  library package into TARGET/generated-sources/aapt and the resource table into TARGET/resources.ap_.
  The first commit's own R classes (com/renbevia, com/melmeria, com/rendara, material's R$drawable) number some
  resources: a copy of src/main/res gets a values/public.xml that gives each of those that exists the same number.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, target, aapt, framework = sys.argv[1:5]


def unpack(scope, classes_dir):
    res_dirs, packages = [], []
    root = os.path.join(target, "aar", scope)
    if not os.path.isdir(root):
        return res_dirs, packages
    for name in sorted(os.listdir(root)):
        folder = os.path.join(root, name)
        for aar in [f for f in os.listdir(folder) if f.endswith(".aar")]:
            out = os.path.join(target, "aar-unpacked", scope, name)
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(out)
            libs = os.path.join(out, "libs")
            jars = ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
                                      if os.path.isdir(libs) else [])
            for jar in jars:
                path = os.path.join(out, jar)
                if os.path.exists(path):
                    with zipfile.ZipFile(path) as z:
                        z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
            res = os.path.join(out, "res")
            if os.path.isdir(res) and os.listdir(res):
                res_dirs.append(res)
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    return res_dirs, packages




def tree_ids():
    """(type, name) -> id from the first commit's R classes; styleable entries become attr ids."""
    ids = {}
    src = os.path.join(base, "src/main/java")
    files = glob.glob(src + "/com/renbevia/R*.java") + glob.glob(src + "/com/melmeria/R$*.java") + \
        glob.glob(src + "/com/rendara/R$*.java") + [src + "/com/google/android/material/R$drawable.java"]
    for path in files:
        text = open(path, encoding="utf-8").read()
        if path.endswith("/R.java"):
            parts = re.findall(r"static final class (\w+) \{(.*?)\n    \}", text, re.S)
        else:
            parts = [(re.search(r"R\$(\w+)\.java$", path).group(1), text)]
        for rtype, body in parts:
            if rtype == "styleable":
                arrays = {n: [int(v) for v in re.findall(r"\d+", a)]
                          for n, a in re.findall(r"int\[\] (\w+) = \{([^}]*)\}", body)}
                for n, index in re.findall(r"int (\w+) = (\d+);", body):
                    group = max((g for g in arrays if n.startswith(g + "_")), key=len, default=None)
                    attr = n[len(group) + 1:] if group else None
                    if attr and not attr.startswith("android_") and int(index) < len(arrays[group]):
                        ids[("attr", attr)] = arrays[group][int(index)]
            else:
                for n, v in re.findall(r"(\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+);", body):
                    ids[(rtype, n)] = int(v, 0)
    return ids


def defined(res_dirs):
    """(type, name with dots as underscores) -> name, for every resource the res folders define."""
    names = {}
    kinds = {"string-array": "array", "integer-array": "array", "declare-styleable": None}
    for res in res_dirs:
        for folder in os.listdir(res):
            rtype = folder.split("-")[0]
            for f in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, f)
                if rtype != "values":
                    names[(rtype, f.split(".")[0])] = f.split(".")[0]
                if not f.endswith(".xml"):
                    continue
                text = open(path, encoding="utf-8", errors="replace").read()
                for n in re.findall(r"@\+id/([\w.]+)", text):
                    names[("id", n.replace(".", "_"))] = n
                if rtype != "values":
                    continue
                for el in ET.fromstring(text.encode("utf-8")).iter():
                    n = el.get("name")
                    t = el.get("type") if el.tag == "item" else kinds.get(el.tag, el.tag)
                    if n and t and el.tag not in ("resources", "enum", "flag") and not n.startswith("android:"):
                        names[(t, n.replace(".", "_"))] = n
    return names


res_dirs, packages = unpack("compile", os.path.join(target, "classes"))
unpack("test", os.path.join(target, "test-classes"))
app_res = os.path.join(target, "res-app")
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(base, "src/main/res"), app_res)
have = defined([app_res] + res_dirs)
os.makedirs(os.path.join(app_res, "values"), exist_ok=True)
with open(os.path.join(app_res, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name), rid in sorted(tree_ids().items(), key=lambda e: e[1]):
        if (rtype, name) in have and rtype != "attr":  # aapt v1 makes attr type 1: attr ids can't be kept
            if rtype == "id":  # aapt checks public ids before it reads the layouts' @+id
                f.write('    <item type="id" name="%s" />\n' % have[(rtype, name)])
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (rtype, have[(rtype, name)], rid))
    f.write("</resources>\n")
gen = os.path.join(target, "generated-sources", "aapt")
os.makedirs(gen, exist_ok=True)
cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", app_res]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", framework, "-J", gen, "--extra-packages", ":".join(sorted(set(packages))),
        "-F", os.path.join(target, "resources.ap_")]
sys.exit(subprocess.call(cmd))
