#!/usr/bin/env python3
"""Build step: unpacks the AAR dependencies and compiles the resources with Debian's aapt v1.

Called by pom.xml in generate-sources: python3 build/android.py BASEDIR TARGET AAPT FRAMEWORK_APK.
- every compile-scope AAR's classes.jar and libs/*.jar go into TARGET/classes (test scope: test-classes),
- aapt compiles src/main/res with the AARs' res (app first), writes R.java for the app and every
  library package into TARGET/generated-sources/aapt and the resource table into TARGET/resources.ap_.
"""
import os, re, subprocess, sys, zipfile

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


res_dirs, packages = unpack("compile", os.path.join(target, "classes"))
unpack("test", os.path.join(target, "test-classes"))
gen = os.path.join(target, "generated-sources", "aapt")
os.makedirs(gen, exist_ok=True)
cmd = [aapt, "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", framework, "-J", gen, "--extra-packages", ":".join(sorted(set(packages))),
        "-F", os.path.join(target, "resources.ap_")]
sys.exit(subprocess.call(cmd))
