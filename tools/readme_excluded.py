"""Rewrites the list at the end of README.md: each excluded file with the missing classes it needs.
Needs target/jars.txt (mvn dependency:build-classpath -Dmdep.outputFile=target/jars.txt) and target/reasons.json (exclude.py)."""
import os, re, json, collections, subprocess, sys
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from reason_overrides import R, P
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out=subprocess.run(['python3',os.path.join(os.path.dirname(os.path.abspath(__file__)), 'missing.py')],capture_output=True,text=True).stdout
skip=('java.','javax.','kotlin.','kotlinx.coroutines.','org.json.','org.w3c.','org.xml.')
need=collections.defaultdict(list)
for l in out.splitlines():
    n,imp,*fs=l.split(' ')
    if imp.startswith(skip): continue
    # the full file list is needed: recompute below
missing=set(l.split(' ')[1] for l in out.splitlines() if not l.split(' ')[1].startswith(skip))
import os
excl=[l.split('#')[0].strip() for l in open(ROOT+'/excluded.txt') if l.strip() and not l.startswith('#')]
reasons=json.load(open(ROOT + '/target/reasons.json'))
exset=set(excl)
# class FQN -> file, for the excluded files
fq={}
for f in excl:
    p=ROOT+'/src/main/java/'+f
    if not os.path.exists(p): continue
    t=open(p).read(); m=re.search(r'^package\s+([\w.]+)',t,re.M); pkg=m.group(1) if m else ''
    fq[pkg+'.'+os.path.basename(f).split('.')[0]]=f
def out_refs(f, s):
    m=re.search(r'^package\s+([\w.]+)',s,re.M); pkg=m.group(1) if m else ''
    r=[]
    for i in re.findall(r'^import\s+([\w.]+)',s,re.M):
        if i in fq and fq[i]!=f: r.append(i.split('.')[-1])
    for k,v in fq.items():
        if v!=f and k.rsplit('.',1)[0]==pkg and re.search(r'\b'+re.escape(k.split('.')[-1])+r'\b',s): r.append(k.split('.')[-1])
    return list(dict.fromkeys(r))
lines=[]
for f in excl:
    p=ROOT+'/src/main/java/'+f
    if not os.path.exists(p): continue
    s=open(p).read()
    imps=[i for i in re.findall(r'^import\s+([\w.]+)',s,re.M) if i in missing]
    names=[]
    for i in imps:
        n=i.rstrip('.').split('.')[-1]
        if n and n not in names: names.append(n)
    if f in R:
        why=R[f]
    elif names:
        why='needs '+', '.join(names[:4])+(' and %d more'%(len(names)-4) if len(names)>4 else '')
    elif out_refs(f,s):
        r=out_refs(f,s)
        why='needs '+', '.join(r[:4])+(' and %d more'%(len(r)-4) if len(r)>4 else '')+' (still out)'
    else:
        msgs=reasons.get(f,[])
        refs=[]
        for m in msgs:
            mm=re.search(r"Unresolved reference '(\w+)'|cannot find symbol (?:class|variable|method) (\w+)|package ([\w.]+) does not exist",m)
            r=mm and (mm.group(1) or mm.group(2) or mm.group(3))
            if r and r not in refs: refs.append(r)
        why=('needs '+', '.join(refs[:4])) if refs else ('does not compile yet: '+msgs[0][:100] if msgs else 'needs files that are still out')
    if f in P and f not in R: why = P[f] + why
    lines.append('- `%s`: %s'%(f,why))
# the README's last section: its heading and first paragraph stay, the list is written anew
readme = open(ROOT + '/README.md').read()
head = readme[:readme.index('## What stays out of the build')]
intro = readme[len(head):].split('\n\n')[:2]
open(ROOT + '/README.md', 'w').write(head + '\n\n'.join(intro) + '\n\n' + '\n'.join(lines) + '\n')
