#!/usr/bin/env python3
"""Developer tool: recomputes pom.xml's build.left-out list as the fixpoint of "leave out every first-commit
file that has a compile error" (kotlinc and javac, as the build runs them). Run from the project root
; it runs `mvn clean generate-sources`, then rewrites the list in pom.xml."""
import os, re, shutil, subprocess, sys

M2 = os.path.expanduser("~/.m2/repository")
KOTLINC = [M2 + "/org/jetbrains/kotlin/" + p for p in (
    "kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar", "kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar",
    "kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar", "kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar")] + [
    M2 + "/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar",
    M2 + "/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar",
    M2 + "/org/jetbrains/annotations/13.0/annotations-13.0.jar"]
W = "/tmp/left-out"
SRC = "src/main/java"


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    return p.stdout + p.stderr


shutil.rmtree(W, ignore_errors=True)
subprocess.run(["mvn", "-B", "-q", "clean", "generate-sources"], check=True)
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + W + "/cp.txt"], check=True)
subprocess.run(["mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.includeScope=test",
                "-Dmdep.outputFile=" + W + "/test-cp.txt"], check=True)
libs = [j for j in open(W + "/cp.txt").read().strip().split(":") if j.endswith(".jar")]
shutil.copytree("target/classes", W + "/lib")
gen = [os.path.join(d, f) for d, _, fs in os.walk("target/generated-sources/aapt") for f in fs]
stubs = [os.path.join(d, f) for d, _, fs in os.walk("stubs/java") for f in fs if f.endswith(".java")]
subprocess.run(["javac", "-nowarn", "-proc:none", "-d", W + "/r", "-cp", ":".join([W + "/lib"] + libs)] + gen, check=True)
cp = ":".join([W + "/lib", W + "/r"] + libs)
files = sorted(os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs)
out = {"com/google/android/material/R$drawable.java"}  # second copy: aapt generates material's R
while True:
    kept = [f for f in files if f not in out]
    shutil.rmtree(W + "/src", ignore_errors=True)
    for f in kept:
        os.makedirs(os.path.dirname(os.path.join(W, "src", f)), exist_ok=True)
        shutil.copy(os.path.join(SRC, f), os.path.join(W, "src", f))
    shutil.rmtree(W + "/k", ignore_errors=True)
    log = run(["java", "-cp", ":".join(KOTLINC), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib",
               "-no-reflect", "-jvm-target", "17", "-cp", cp, "-d", W + "/k", W + "/src", "stubs/java"])
    bad = {os.path.relpath(m, W + "/src") for m in re.findall(r"^(\S+\.kt):\d+:\d+: error", log, re.M)}
    if not bad:
        javas = [os.path.join(W, "src", f) for f in kept if f.endswith(".java")]
        log = run(["javac", "-nowarn", "-proc:none", "-Xmaxerrs", "1000000", "-encoding", "UTF-8", "-sourcepath",
                   W + "/empty", "-d", W + "/j", "-cp", cp + ":" + W + "/k"] + javas + stubs)
        bad = {os.path.relpath(m, W + "/src") for m in re.findall(r"^(\S+\.java):\d+: error", log, re.M)}
    if any(b.startswith("..") for b in bad):
        sys.exit("stubs/java has errors:\n" + log)
    print(len(bad), "more left out", file=sys.stderr)
    if not bad:
        break
    out |= bad
tests = sorted(os.path.relpath(os.path.join(d, f), "src/test/java") for d, _, fs in os.walk("src/test/java") for f in fs)
test_cp = ":".join([cp, W + "/k", W + "/j", "target/test-classes", open(W + "/test-cp.txt").read().strip()])
while tests:
    log = run(["javac", "-nowarn", "-proc:none", "-encoding", "UTF-8", "-Xmaxerrs", "1000000", "-d", W + "/t", "-cp",
               test_cp] + ["src/test/java/" + t for t in tests])
    bad = {os.path.relpath(m, "src/test/java") for m in re.findall(r"^(\S+\.java):\d+: error", log, re.M)}
    if not bad:
        break
    out |= bad
    tests = [t for t in tests if t not in bad]
pom = open("pom.xml").read()
listing = "".join("\n      " + f + "," for f in sorted(out))
pom = re.sub(r"<build.left-out>.*?</build.left-out>", "<build.left-out>" + listing + "\n    </build.left-out>", pom, flags=re.S)
open("pom.xml", "w").write(pom)
print(len(out), "of", len(files), "files left out")
