#!/usr/bin/env python3
"""Lists the pending Java files that compile on the libraries and src/main/java alone (iterative
javac); needs target/cp.txt (mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt)."""
import os, re, subprocess, sys, collections
root=os.path.dirname(os.path.dirname(os.path.abspath(__file__))); os.chdir(root)
cp=open('target/cp.txt').read().strip()+':target/classes'
files=[]
for d,_,fs in os.walk('src/pending/java'):
    for f in fs:
        if f.endswith('.java'): files.append(os.path.join(d,f))
# class index
defined={}
for p in files+[os.path.join(d,f) for d,_,fs in os.walk('src/pending/java') for f in fs if f.endswith('.kt')]:
    rel=os.path.relpath(p,'src/pending/java'); defined[rel.rsplit('.',1)[0].replace('/','.')]=p
def in_jars(n): return os.path.exists('target/classes/'+n.replace('.','/')+'.class')
cand=set(files)
# prefilter by imports
imps={}
for p in files:
    t=open(p,encoding='utf-8',errors='replace').read()
    imps[p]=re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)',t,re.M)
changed=True
while changed:
    changed=False
    for p in list(cand):
        ok=True
        for i in imps[p]:
            if i.startswith(('java.','javax.','android.','org.json.','org.xml.','org.w3c.','org.xmlpull.','dalvik.')): continue
            parts=i.split('.')
            found=False
            for k in range(len(parts),0,-1):
                n='.'.join(parts[:k])
                if n in defined:
                    found = defined[n] in cand; break
                if in_jars(n) or os.path.isdir('target/classes/'+n.replace('.','/')) and k==len(parts)-0 and False:
                    found=True; break
                if in_jars(n): found=True; break
            if not found and i.startswith('kotlin'):
                found=True
            if not found: ok=False; break
        if not ok: cand.discard(p); changed=True
print('prefiltered', len(cand), file=sys.stderr)
it=0
while cand:
    it+=1
    lst='/tmp/libonly.lst'; open(lst,'w').write('\n'.join(sorted(cand)))
    r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','-d','/tmp/libonly-out','-cp',cp,'@'+lst],capture_output=True,text=True)
    bad=set(re.findall(r'^(src/pending/java/\S+\.java):\d+: error',r.stderr,re.M))
    print('iter',it,len(cand),'errors in',len(bad),file=sys.stderr)
    if not bad and r.returncode==0: break
    if not bad:
        print(r.stderr[-3000:],file=sys.stderr); break
    cand-=bad
print('\n'.join(sorted(cand)))
