#!/usr/bin/env bash
# Dev aid: rewrites the compiler exclude list in pom.xml from the file list given on stdin.
python3 -c '
import sys,re
ex=[l.strip() for l in sys.stdin if l.strip()]
p=open("pom.xml").read()
body="".join("            <exclude>%s</exclude>\n" % e for e in ["**/PullToRefreshWebView*.java"]+ex)
p=re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1)+body.rstrip("\n")+m.group(3), p, flags=re.S)
open("pom.xml","w").write(p)'
