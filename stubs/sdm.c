/*
 * Stand-in for the vendor's drive library (libsdm): not the vendor's code.
 * It simulates the drives described in the text file named by SDM_STUB_DRIVES (read when the
 * library is loaded) and applies the device manager's operations to them. See README.md.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <errno.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include "sdm.h"

#define OK 1
#define BAD_REF 3
#define UNSUPPORTED 4
#define BAD_REQUEST 5
#define BAD_FILE 9
#define CHECKSUM 6109713
#define MAXDRV 256

typedef struct { char *p; size_t n; } text;

typedef struct {
	char ref[128];
	int parent, nt, t[32];		/* turbo: index of the parent; the parent's targets */
	char *targets;			/* target names from the file, resolved after loading */
	GetInfoResult info;
	GetStateResult state, factory;
	GetDeviceCapabilitiesResult caps;
	GetLogPageResult page;
	int64_t stats[7][16];		/* per StatisticsLevel, the 16 counters of GetStatisticsResult */
	int clfs, clfsFactory, tracing;
	text log, trace, defects;
} drive;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static drive *drv;
static int ndrv, hostPrivilege = 1;
static char defPath[240], privPath[256];
static FILE *logFile;

/* ---- the field table: drive file keys are the Java field names ---- */
enum { I32, I64, STR, ARR };
enum { K_GetInfoResult, K_GetStateResult, K_GetDeviceCapabilitiesResult, K_GetLogPageResult };
typedef struct { const char *name; int st; size_t off, size; int kind; } field;
#define F(S, f, k) { #f, K_##S, offsetof(S, f), sizeof(((S *)0)->f), k },
static const field fields[] = { SDM_FIELDS(F) };
#define NFIELDS ((int)(sizeof(fields) / sizeof(fields[0])))
static const char *statKeys[] = { "", "statsInProgress", "statsLast5Minutes", "statsLast1Hour",
	"statsSinceReset", "statsSinceMade" };

static char *fieldPtr(drive *d, const field *f)
{
	char *b = f->st == K_GetInfoResult ? (char *)&d->info : f->st == K_GetStateResult ? (char *)&d->state
		: f->st == K_GetDeviceCapabilitiesResult ? (char *)&d->caps : (char *)&d->page;
	return b + f->off;
}

static int fieldIndex(const char *name)
{
	for (int i = 0; i < NFIELDS; i++)
		if (!strcmp(fields[i].name, name))
			return i;
	return -1;
}

/* ---- small helpers ---- */
static void vaddf(text *t, const char *fmt, va_list ap)
{
	va_list aq;
	va_copy(aq, ap);
	int n = vsnprintf(NULL, 0, fmt, aq);
	va_end(aq);
	char *p = realloc(t->p, t->n + n + 1);
	if (!p)
		return;
	t->p = p;
	vsnprintf(p + t->n, n + 1, fmt, ap);
	t->n += n;
}

static void addf(text *t, const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	vaddf(t, fmt, ap);
	va_end(ap);
}

static const char *stamp(void)
{
	static __thread char s[32];
	time_t now = time(NULL);
	struct tm tm;
	strftime(s, sizeof s, "%Y-%m-%d %H:%M:%S", localtime_r(&now, &tm));
	return s;
}

/* Copies a string of the args, bounded by its declared capacity, into dst (always terminated). */
static void getStr(char *dst, size_t dstSize, const char *src, size_t cap)
{
	size_t n = strnlen(src, cap);
	if (n >= dstSize)
		n = dstSize - 1;
	memcpy(dst, src, n);
	dst[n] = 0;
}

#define SET(dst, src) getStr(dst, sizeof(dst), src, strlen(src))

/* Puts count bytes of a text into a result buffer of cap bytes; returns the count. */
static int putText(char *dst, size_t cap, const text *t)
{
	size_t n = t->n < cap ? t->n : cap;
	if (n)
		memcpy(dst, t->p, n);
	return (int)n;
}

static int inList(int v, const int32_t *list, int count)
{
	for (int i = 0; i < count && i < 8; i++)
		if (list[i] == v)
			return 1;
	return 0;
}

/* Increments the number at the end of a version text (S100 -> S101). */
static void bump(char *v, size_t cap)
{
	size_t n = strlen(v), i = n;
	while (i > 0 && v[i - 1] >= '0' && v[i - 1] <= '9')
		i--;
	long x = i < n ? strtol(v + i, NULL, 10) + 1 : 1;
	snprintf(v + i, cap - i, "%0*ld", (int)(n - i), x);
}

/* IDEMA capacity, 512-byte sectors */
static int64_t toGb(int64_t s) { return s ? (s - 97696368) / 1953504 + 50 : 0; }
static int64_t toSectors(int64_t g) { return g ? 1953504 * (g - 50) + 97696368 : 0; }

static drive *find(const char *target)
{
	char ref[128];
	getStr(ref, sizeof ref, target, 128);
	for (int i = 0; i < ndrv; i++)
		if (!strcmp(drv[i].ref, ref))
			return &drv[i];
	return NULL;
}

static void drvLog(drive *d, const char *fmt, ...)
{
	va_list ap;
	addf(&d->log, "%s ", stamp());
	va_start(ap, fmt);
	vaddf(&d->log, fmt, ap);
	va_end(ap);
	addf(&d->log, "\n");
}

/* The exceeded flags of the thresholds the program sets. */
static void recompute(drive *d)
{
	GetStateResult *s = &d->state;
	s->smartReadErrorsExceeded = s->smartReadErrorsRate > s->smartReadErrorRateThreshold;
	s->smartWriteErrorsExceeded = s->smartWriteErrorsRate > s->smartWriteErrorRateThreshold;
	s->smartEccCorrectionExceeded = s->smartEccCorrectionRate > s->smartEccCorrectionThreshold;
	s->smartEraseErrorExceeded = s->smartEraseErrorRate > s->smartEraseErrorRateThreshold;
	s->smartTemperatureExceeded = s->smartTemperature > s->smartTemperatureThreshold;
	s->smartFreeBlocksPercentageExceeded = s->smartFreeBlocksPercentage < s->smartLowFreepagesThreshold;
}

static int isFlag(const char *name)
{
	return strstr(name, "Exceeded") || strstr(name, "Fault") || strstr(name, "RebuildRequired");
}

/* Any alert flag of the state (flags equal to 1, as the program reads them). */
static int hasAlert(drive *d)
{
	for (int i = 0; i < NFIELDS; i++)
		if (fields[i].st == K_GetStateResult && isFlag(fields[i].name) && *(int32_t *)fieldPtr(d, &fields[i]) == 1)
			return 1;
	return 0;
}

static void clearAlerts(drive *d)
{
	for (int i = 0; i < NFIELDS; i++)
		if (fields[i].st == K_GetStateResult && isFlag(fields[i].name))
			*(int32_t *)fieldPtr(d, &fields[i]) = 0;
}

static void setCapacity(drive *d, int64_t sectors)
{
	d->info.usableCapacityInSectors = sectors;
	d->info.capacityInGB = (int32_t)toGb(sectors * d->info.sectorSize / 512);
}

/* ---- loading the drive description file ---- */
static void setKey(drive *d, char *key, char *val)
{
	char *end;
	if (!strcmp(key, "targets")) {
		d->targets = strdup(val);
		return;
	}
	if (!strcmp(key, "cacheLineFlushSize")) {
		d->clfs = atoi(val);
		return;
	}
	if (!strcmp(key, "log")) {
		addf(&d->log, "%s\n", val);
		return;
	}
	if (!strcmp(key, "defects")) {
		addf(&d->defects, "%s\n", val);
		return;
	}
	for (int l = 1; l <= 5; l++)
		if (!strcmp(key, statKeys[l])) {
			for (int i = 0; i < 16; i++, val = end)
				d->stats[l][i] = strtoll(val, &end, 0);
			return;
		}
	size_t kl = strlen(key);
	if (kl && key[kl - 1] == '*') {		/* prefix*: every capability so named */
		for (int i = 0; i < NFIELDS; i++)
			if (fields[i].st == K_GetDeviceCapabilitiesResult && !strncmp(fields[i].name, key, kl - 1))
				*(int32_t *)fieldPtr(d, &fields[i]) = (int32_t)strtol(val, NULL, 0);
		return;
	}
	int i = fieldIndex(key);
	if (i < 0) {
		fprintf(stderr, "sdm stand-in: unknown key '%s' for %s\n", key, d->ref);
		return;
	}
	if (fields[i].kind == STR) {
		getStr(fieldPtr(d, &fields[i]), fields[i].size, val, strlen(val));
	} else if (fields[i].kind == ARR) {	/* a list, and its count in the next field */
		int32_t *a = (int32_t *)fieldPtr(d, &fields[i]);
		int n = 0;
		for (long v = strtol(val, &end, 0); end != val && n < (int)(fields[i].size / 4); v = strtol(val, &end, 0)) {
			a[n++] = (int32_t)v;
			val = end;
		}
		*(int32_t *)fieldPtr(d, &fields[i + 1]) = n;
	} else {	/* numbers set this field and the ones after it in the same struct */
		for (int st = fields[i].st; i < NFIELDS && fields[i].st == st; i++, val = end) {
			long long v = strtoll(val, &end, 0);
			if (end == val)
				break;
			if (fields[i].kind == I64)
				*(int64_t *)fieldPtr(d, &fields[i]) = v;
			else if (fields[i].kind == I32)
				*(int32_t *)fieldPtr(d, &fields[i]) = (int32_t)v;
		}
	}
}

static char *trim(char *s)
{
	while (*s == ' ' || *s == '\t')
		s++;
	char *e = s + strlen(s);
	while (e > s && (e[-1] == ' ' || e[-1] == '\t' || e[-1] == '\n' || e[-1] == '\r'))
		*--e = 0;
	return s;
}

__attribute__((constructor)) static void load(void)
{
	const char *env = getenv("SDM_STUB_DEFAULT_PATH");
	if (!env || !*env)
		env = getenv("HOME");
	if (!env || !*env)
		env = "/tmp";
	SET(defPath, env);
	mkdir(defPath, 0755);
	snprintf(privPath, sizeof privPath, "%s/", defPath);

	drv = calloc(MAXDRV, sizeof(drive));
	const char *name = getenv("SDM_STUB_DRIVES");
	FILE *f = name && *name ? fopen(name, "r") : NULL;
	Dl_info dl;
	char path[4096];
	if (!f && name && *name && *name != '/' && dladdr((void *)load, &dl) && dl.dli_fname) {
		/* a relative name not found here: from the folder above the stand-in's (the project's) */
		snprintf(path, sizeof path, "%s", dl.dli_fname);
		char *slash = strrchr(path, '/');
		size_t n = slash ? (size_t)(slash - path) : 0;
		snprintf(path + n, sizeof path - n, "%s/../%s", n ? "" : ".", name);
		f = fopen(path, "r");
	}
	if (!f) {
		fprintf(stderr, "sdm stand-in: no drives (SDM_STUB_DRIVES=%s: %s)\n", name ? name : "",
			name ? strerror(errno) : "not set");
		return;
	}
	char line[4096];
	drive *d = NULL;
	while (fgets(line, sizeof line, f)) {
		char *s = trim(line), *eq;
		if (!*s || *s == '#')
			continue;
		if (*s == '[' && ndrv < MAXDRV) {
			d = &drv[ndrv++];
			s[strcspn(s, "]")] = 0;
			SET(d->ref, trim(s + 1));
			d->parent = -1;
		} else if ((eq = strchr(s, '='))) {
			*eq = 0;
			if (d)
				setKey(d, trim(s), trim(eq + 1));
			else if (!strcmp(trim(s), "hostPrivilege"))
				hostPrivilege = atoi(eq + 1);
		}
	}
	fclose(f);
	for (int i = 0; i < ndrv; i++) {
		d = &drv[i];
		for (char *tok = d->targets ? strtok(d->targets, " \t") : NULL; tok; tok = strtok(NULL, " \t"))
			for (int j = 0; j < ndrv; j++)
				if (!strcmp(drv[j].ref, tok) && d->nt < 32) {
					d->t[d->nt++] = j;
					drv[j].parent = i;
				}
		recompute(d);
		d->factory = d->state;
		d->clfsFactory = d->clfs;
	}
}

/* ---- running an operation on the drive named by the args' target ---- */
enum { RD, WR, AGG };	/* on a turbo device: read target 0, write every target, the op aggregates */
typedef int (*opfn)(drive *d, const void *a, void *r);
typedef struct { int32_t operationResult; char target[128]; } head;

static int call(const char *name, drive *d, const void *a, void *r, opfn fn)
{
	if (d->tracing)
		addf(&d->trace, "%s %s %s\n", stamp(), name, d->ref);
	return fn(d, a, r);
}

static int run(const char *name, int kind, const void *a, void *r, opfn fn)
{
	head *h = r;
	int rc = OK, x;
	pthread_mutex_lock(&mu);
	drive *d = find(a);
	if (!d)
		rc = BAD_REF;
	else if (d->nt && kind == WR)
		for (int i = 0; i < d->nt; i++) {
			if ((x = call(name, &drv[d->t[i]], a, r, fn)) != OK && rc == OK)
				rc = x;
		}
	else
		rc = call(name, d->nt && kind == RD ? &drv[d->t[0]] : d, a, r, fn);
	pthread_mutex_unlock(&mu);
	h->operationResult = rc;
	getStr(h->target, sizeof h->target, a, 128);
	return rc;
}

#define OP(NAME, KIND, A, R) \
	static int op_##NAME(drive *d, const A *a, R *r); \
	static int gen_##NAME(drive *d, const void *a, void *r) { return op_##NAME(d, a, r); } \
	int alsaVex##NAME(A *a, R *r) { return run(#NAME, KIND, a, r, gen_##NAME); } \
	static int op_##NAME(drive *d, const A *a, R *r)

#define TURBO(FN, ST, NAME, KIND) \
	int alsaVexExecOnTurbo##FN##GUI(SdmTurbo##ST##Args *a, SdmTurbo##ST##Results *r) \
	{ \
		int rc = OK, x, n = a->turboPcieCnt < 0 ? 0 : a->turboPcieCnt > 32 ? 32 : a->turboPcieCnt; \
		for (int i = 0; i < n; i++) \
			if ((x = run(#NAME, KIND, &a->argArr[i], &r->resultArr[i], gen_##NAME)) != OK && rc == OK) \
				rc = x; \
		return r->operationResult = rc; \
	}

/* ---- discovery ---- */
static int scan(ScanLocalResult *r, int turbo)
{
	pthread_mutex_lock(&mu);
	r->devicesCount = 0;
	for (int i = 0; i < ndrv; i++)
		if (turbo ? drv[i].parent < 0 : !drv[i].nt)
			getStr(r->devices + 128 * r->devicesCount++, 128, drv[i].ref, 128);
	pthread_mutex_unlock(&mu);
	return r->operationResult = OK;
}

int alsaVexScanLocal(void *a, ScanLocalResult *r) { return scan(r, 0); }
int alsaVexScanLocalTurbo(void *a, ScanLocalResult *r) { return scan(r, 1); }

int alsaVexGetPcieFromTurboGUI(SdmTurboInputArgs *a, SdmTurboResults *r)
{
	int rc = OK;
	pthread_mutex_lock(&mu);
	drive *d = find(a->target);
	if (!d)
		rc = BAD_REF;
	else {
		r->isTurbo = d->nt > 0;
		r->targetCnt = d->nt;
		for (int i = 0; i < d->nt; i++)	/* slot i: 128 bytes at 128 * i */
			getStr(r->turboTarget + 128 * i, 128, drv[d->t[i]].ref, 128);
	}
	pthread_mutex_unlock(&mu);
	return r->operationResult = rc;
}

/* ---- identity, capabilities, state ---- */
OP(GetInfo, AGG, GetInfoArgs, GetInfoResult)
{
	if (!d->nt) {
		memcpy(&r->modelName, &d->info.modelName, sizeof *r - offsetof(GetInfoResult, modelName));
		return OK;
	}
	/* a turbo device: target 0's identity, the sums of its targets' sizes */
	op_GetInfo(&drv[d->t[0]], a, r);
	r->driveType = 22;
	for (int i = 1; i < d->nt; i++) {
		GetInfoResult *t = &drv[d->t[i]].info;
		r->capacityInGB += t->capacityInGB;
		r->userMin += t->userMin;
		r->userMax += t->userMax;
		r->nandTotal += t->nandTotal;
		r->channels += t->channels;
		r->logical += t->logical;
		r->nandBlock += t->nandBlock;
		r->memSize += t->memSize;
		r->usableCapacityInSectors += t->usableCapacityInSectors;
		r->defaultCapacityInSectors += t->defaultCapacityInSectors;
	}
	const char *c = strrchr(d->ref, ':');
	SET(r->logicalPath, c ? c + 1 : d->ref);
	SET(r->devicePath, d->ref);
	return OK;
}

OP(GetDeviceCapabilities, RD, GetDeviceCapabilitiesArgs, GetDeviceCapabilitiesResult)
{
	memcpy(&r->drivePrivilege, &d->caps.drivePrivilege, sizeof *r - offsetof(GetDeviceCapabilitiesResult, drivePrivilege));
	return OK;
}

OP(GetDrivePrivilege, RD, GetDrivePrivilegeArgs, GetDrivePrivilegeResult)
{
	r->drivePrivilege = d->caps.drivePrivilege;
	return OK;
}

OP(GetState, AGG, GetStateArgs, GetStateResult)
{
	drive *t0 = d->nt ? &drv[d->t[0]] : d;
	memcpy(&r->deviceState, &t0->state.deviceState, sizeof *r - offsetof(GetStateResult, deviceState));
	/* a turbo device shows the alerts of all its targets */
	for (int i = 1; i < d->nt; i++)
		for (int j = 0; j < NFIELDS; j++)
			if (fields[j].st == K_GetStateResult && isFlag(fields[j].name)
			    && *(int32_t *)fieldPtr(&drv[d->t[i]], &fields[j]) == 1)
				*(int32_t *)((char *)r + fields[j].off) = 1;
	return OK;
}

OP(TestUnit, AGG, TestUnitArgs, TestUnitResult)
{
	drive *t0 = d->nt ? &drv[d->t[0]] : d;
	r->deviceState = t0->state.deviceState;
	r->hasAlert = hasAlert(t0);
	for (int i = 1; i < d->nt; i++)
		r->hasAlert |= hasAlert(&drv[d->t[i]]);
	return OK;
}

OP(GetDriveSize, RD, GetDriveSizeArgs, GetDriveSizeResult)
{
	r->hostBlocks = d->info.usableCapacityInSectors;
	r->userBlocks = (int32_t)(d->info.usableCapacityInSectors * d->info.sectorSize / 4096);
	return OK;
}

/* ---- statistics ---- */
OP(GetStatistics, RD, GetStatisticsArgs, GetStatisticsResult)
{
	if (a->level < 1 || a->level > 6)
		return BAD_REQUEST;
	r->level = a->level;
	if (a->level == 6)	/* Clear: the levels that can be reset */
		memset(d->stats[1], 0, 4 * sizeof d->stats[1]);
	memcpy(&r->readCommands, d->stats[a->level], sizeof d->stats[0]);
	return OK;
}

OP(GetLogPage, RD, GetLogPageArgs, GetLogPageResult)
{
	if (a->pageCode != 0x19)
		return BAD_REQUEST;
	memcpy(&r->nrReads, &d->page.nrReads, sizeof *r - offsetof(GetLogPageResult, nrReads));
	return OK;
}

/* ---- identity changes ---- */
OP(SetSerial, WR, SetSerialArgs, SetSerialResult)
{
	getStr(d->info.serialNumber, sizeof d->info.serialNumber, a->serialNumber, sizeof a->serialNumber);
	drvLog(d, "serial number set to %s", d->info.serialNumber);
	return OK;
}

OP(SetModel, WR, SetModelArgs, SetModelResult)
{
	getStr(d->info.modelName, sizeof d->info.modelName, a->modelNumber, sizeof a->modelNumber);
	drvLog(d, "model set to %s", d->info.modelName);
	return OK;
}

OP(SetWwnn, WR, SetWwnnArgs, SetWwnnResult)
{
	getStr(d->info.wwnn, sizeof d->info.wwnn, a->wwnn, sizeof a->wwnn);
	drvLog(d, "WWNN set to %s", d->info.wwnn);
	return OK;
}

/* ---- media operations ---- */
OP(Format, WR, FormatArgs, FormatResult)
{
	GetInfoResult *in = &d->info;
	if (!inList(a->sectorSize, in->supportedSectorSizes, in->supportedSectorSizesCount)
	    || !inList(a->difLevel, in->supportedDifLevels, in->supportedDifLevelsCount))
		return BAD_REQUEST;
	in->usableCapacityInSectors = in->usableCapacityInSectors * in->sectorSize / a->sectorSize;
	in->defaultCapacityInSectors = in->defaultCapacityInSectors * in->sectorSize / a->sectorSize;
	in->sectorSize = a->sectorSize;
	in->difLevel = a->difLevel;
	drvLog(d, "formatted: %d bytes per sector, DIF level %d", a->sectorSize, a->difLevel);
	return OK;
}

OP(Sanitize, WR, SanitizeArgs, SanitizeResult)
{
	if (!inList(a->sanitizeType, d->info.supportedSanitizeTypes, d->info.supportedSanitizeTypesCount))
		return BAD_REQUEST;
	char pattern[513];
	getStr(pattern, sizeof pattern, a->patternFile, sizeof a->patternFile);
	drvLog(d, "sanitized: type %d (overwrite count %d, invert bit %d, pattern '%s')", a->sanitizeType,
		a->overwriteCount, a->invertBit, pattern);
	memset(d->stats[4], 0, sizeof d->stats[4]);
	return OK;
}

OP(Resize, WR, ResizeArgs, ResizeResult)
{
	int64_t n = a->logicalBlocks;
	if (n == -1 || n == 0)	/* to default (the turbo form sends -1 / 2 = 0) */
		n = d->info.defaultCapacityInSectors;
	if (n < 0 || n > d->info.defaultCapacityInSectors)
		return BAD_REQUEST;
	setCapacity(d, n);
	drvLog(d, "resized to %lld logical blocks", (long long)n);
	return OK;
}

OP(ResizeGb, WR, ResizeGbArgs, ResizeGbResult)
{
	int64_t n = toSectors(a->gigaBytes) * 512 / (d->info.sectorSize ? d->info.sectorSize : 512);
	if (a->gigaBytes <= 0 || n > d->info.defaultCapacityInSectors)
		return BAD_REQUEST;
	d->info.usableCapacityInSectors = n;
	d->info.capacityInGB = a->gigaBytes;
	drvLog(d, "resized to %d GB", a->gigaBytes);
	return OK;
}

/* ---- SMART ---- */
OP(SetSmartThresholds, WR, SetSmartThresholdsArgs, SetSmartThresholdsResult)
{
	GetStateResult *s = &d->state;
	s->smartLowFreepagesThreshold = a->lowFreePages;
	s->smartWriteErrorRateThreshold = a->writeErrorRate;
	s->smartReadErrorRateThreshold = a->readErrorRate;
	s->smartEraseErrorRateThreshold = a->eraseErrorRate;
	s->smartTemperatureThreshold = a->temperatures;
	s->smartEccCorrectionThreshold = a->eccCorrection;
	recompute(d);
	drvLog(d, "SMART thresholds set");
	return OK;
}

OP(ClearSmartAlerts, WR, ClearSmartAlertsArgs, ClearSmartAlertsResult)
{
	clearAlerts(d);
	drvLog(d, "SMART alerts cleared");
	return OK;
}

OP(SetFactoryDefaults, WR, SetFactoryDefaultsArgs, SetFactoryDefaultsResult)
{
	GetStateResult *s = &d->state, *f = &d->factory;
	s->smartReadErrorRateThreshold = f->smartReadErrorRateThreshold;
	s->smartWriteErrorRateThreshold = f->smartWriteErrorRateThreshold;
	s->smartEccCorrectionThreshold = f->smartEccCorrectionThreshold;
	s->smartEraseErrorRateThreshold = f->smartEraseErrorRateThreshold;
	s->smartTemperatureThreshold = f->smartTemperatureThreshold;
	s->smartLowFreepagesThreshold = f->smartLowFreepagesThreshold;
	clearAlerts(d);
	setCapacity(d, d->info.defaultCapacityInSectors);
	d->clfs = d->clfsFactory;
	drvLog(d, "reset to factory defaults");
	return OK;
}

OP(SetCacheLineFlushSize, WR, SetCacheLineFlushSizeArgs, SetCacheLineFlushSizeResult)
{
	int v = a->cacheLineFlushSize;
	if (v && v != 2 && v != 4 && v != 8 && v != 16 && v != 32)
		return BAD_REQUEST;
	if (v) {	/* 0 only asks */
		d->clfs = v;
		drvLog(d, "cache line flush size set to %d", v);
	}
	r->resultCacheLineFlushSize = d->clfs;
	return OK;
}

OP(RunDiagnostic, WR, RunDiagnosticArgs, RunDiagnosticResult)
{
	if (!inList(a->diagnosticType, d->info.supportedDiagnostics, d->info.supportedDiagnosticsCount))
		return BAD_REQUEST;
	drvLog(d, "diagnostic type %d passed", a->diagnosticType);
	return OK;
}

/* ---- firmware and configuration: recorded, the version fields follow ---- */
OP(FirmwareUpgrade, WR, FirmwareUpgradeArgs, FirmwareUpgradeResult)
{
	if (!a->firmwareImage)	/* the image has no length: it is not read */
		return BAD_FILE;
	bump(d->info.firmwareVersion, sizeof d->info.firmwareVersion);
	d->state.smartPowerCycleCount++;
	d->state.smartWrongFirmwareFault = 0;
	drvLog(d, "firmware upgraded to %s", d->info.firmwareVersion);
	return OK;
}

/* Only the target is read; the image itself is not looked at. */
OP(WriteConfig, WR, WriteConfigArgs, WriteConfigResult)
{
	bump(d->info.hardwareConfigVersion, sizeof d->info.hardwareConfigVersion);
	drvLog(d, "configuration written, version %s", d->info.hardwareConfigVersion);
	return OK;
}

/* ---- trace ---- */
OP(StartTrace, WR, StartTraceArgs, StartTraceResult)
{
	d->trace.n = 0;
	addf(&d->trace, "Trace of %s started %s\n", d->ref, stamp());
	d->tracing = 1;
	drvLog(d, "trace started");
	return OK;
}

OP(FinishTrace, RD, FinishTraceArgs, FinishTraceResult)
{
	if (!d->tracing) {
		text t = { 0 };
		addf(&t, "No trace data: no trace was started on %s\n", d->ref);
		r->traceLogDataCount = putText(r->traceLogData, sizeof r->traceLogData, &t);
		free(t.p);
		return OK;
	}
	addf(&d->trace, "Trace of %s finished %s\n", d->ref, stamp());
	r->traceLogDataCount = putText(r->traceLogData, sizeof r->traceLogData, &d->trace);
	d->tracing = 0;
	drvLog(d, "trace finished");
	return OK;
}

/* ---- data ---- */
OP(GetLog, RD, GetLogArgs, GetLogResult)
{
	r->logDataCount = putText(r->logData, sizeof r->logData, &d->log);
	return OK;
}

OP(GetDefects, RD, GetDefectsArgs, GetDefectsResult)
{
	text t = { 0 };
	int n = 0;
	for (const char *p = d->defects.p; p && (p = strchr(p, '\n')); p++)
		n++;
	addf(&t, "Grown defect list of %s (%s)\n%d defects\n%s", d->ref, d->info.serialNumber, n,
		d->defects.p ? d->defects.p : "");
	r->defectDataCount = putText(r->defectData, sizeof r->defectData, &t);
	free(t.p);
	return OK;
}

/* Every value of one struct of the drive, one "name = value" line each. */
static void dump(text *t, drive *d, int st, const char *prefix)
{
	for (int i = 0; i < NFIELDS; i++) {
		const field *f = &fields[i];
		char *p = fieldPtr(d, f);
		if (f->st != st || strncmp(f->name, prefix, strlen(prefix)))
			continue;
		if (f->kind == STR)
			addf(t, "%s = %s\n", f->name, p);
		else if (f->kind == I64)
			addf(t, "%s = %lld\n", f->name, (long long)*(int64_t *)p);
		else if (f->kind == I32)
			addf(t, "%s = %d\n", f->name, *(int32_t *)p);
		else {
			addf(t, "%s =", f->name);
			for (int j = 0; j < *(int32_t *)fieldPtr(d, &fields[i + 1]); j++)
				addf(t, " %d", ((int32_t *)p)[j]);
			addf(t, "\n");
		}
	}
}

OP(CaptureFieldData, RD, CaptureFieldDataArgs, CaptureFieldDataResult)
{
	text t = { 0 };
	addf(&t, "Field data of %s, captured %s\n[info]\n", d->ref, stamp());
	dump(&t, d, K_GetInfoResult, "");
	addf(&t, "[state]\n");
	dump(&t, d, K_GetStateResult, "");
	addf(&t, "cacheLineFlushSize = %d\n[log]\n%s", d->clfs, d->log.p ? d->log.p : "");
	r->fieldDataCount = putText(r->fieldData, sizeof r->fieldData, &t);
	free(t.p);
	return OK;
}

static int isSata(int type) { return type == 7 || type == 8 || type == 9 || type == 12 || type == 13; }

OP(CreateSmartCsv, RD, CreateSmartCsvArgs, CreateSmartCsvResult)
{
	text t = { 0 };
	GetStateResult *s = &d->state;
	if (isSata(d->info.driveType)) {	/* groups of Attr, [Exceeded,] Value, Threshold, ValueRaw */
		addf(&t, "Attribute,Id,Value,Threshold,Raw\n");
		for (int i = 0; i < NFIELDS; i++) {
			const field *f = &fields[i];
			size_t n = strlen(f->name);
			if (f->st != K_GetStateResult || n < 14 || strncmp(f->name, "sataSmart", 9) || strcmp(f->name + n - 4, "Attr"))
				continue;
			int j = i + 1 + (strstr(fields[i + 1].name, "Exceeded") != NULL);
			int32_t id = *(int32_t *)fieldPtr(d, f);
			if (id)
				addf(&t, "%.*s,%d,%d,%d,%lld\n", (int)(n - 13), f->name + 9, id, *(int32_t *)fieldPtr(d, &fields[j]),
					*(int32_t *)fieldPtr(d, &fields[j + 1]), (long long)*(int64_t *)fieldPtr(d, &fields[j + 2]));
		}
	} else {
		addf(&t, "Attribute,Value,Threshold,Exceeded\n");
		addf(&t, "Read Error Rate,%d,%d,%d\n", s->smartReadErrorsRate, s->smartReadErrorRateThreshold, s->smartReadErrorsExceeded);
		addf(&t, "Write Error Rate,%d,%d,%d\n", s->smartWriteErrorsRate, s->smartWriteErrorRateThreshold, s->smartWriteErrorsExceeded);
		addf(&t, "ECC Correction Rate,%d,%d,%d\n", s->smartEccCorrectionRate, s->smartEccCorrectionThreshold, s->smartEccCorrectionExceeded);
		addf(&t, "Erase Error Rate,%d,%d,%d\n", s->smartEraseErrorRate, s->smartEraseErrorRateThreshold, s->smartEraseErrorExceeded);
		addf(&t, "Temperature,%d,%d,%d\n", s->smartTemperature, s->smartTemperatureThreshold, s->smartTemperatureExceeded);
		addf(&t, "Free Blocks Percentage,%d,%d,%d\n", s->smartFreeBlocksPercentage, s->smartLowFreepagesThreshold, s->smartFreeBlocksPercentageExceeded);
		addf(&t, "Power On Hours,%d,,\nPower Cycle Count,%d,,\n", s->smartPowerOnHours, s->smartPowerCycleCount);
		addf(&t, "Remaining Life Percentage,%d,%d,%d\n", s->estimatedRemainingLifePercentage, s->estimatedRemainingLifeThreshold, s->estimatedRemainingLifeExceeded);
	}
	r->csvFileDataCount = putText(r->csvFileData, sizeof r->csvFileData, &t);
	free(t.p);
	return OK;
}

/* ---- turbo forms: the single-drive operation on each target given ---- */
TURBO(GetInfo, GetInfo, GetInfo, AGG)
TURBO(State, State, GetState, AGG)
TURBO(TestUnit, TestUnit, TestUnit, AGG)
TURBO(GetDriveSize, GetDriveSize, GetDriveSize, RD)
TURBO(GetStatistics, GetStatistics, GetStatistics, RD)
TURBO(GetLogPage, GetLogPage, GetLogPage, RD)
TURBO(SetSerial, SetSerial, SetSerial, WR)
TURBO(SetModel, SetModel, SetModel, WR)
TURBO(SetWwnn, SetWwnn, SetWwnn, WR)
TURBO(Format, Format, Format, WR)
TURBO(Sanitize, Sanitize, Sanitize, WR)
TURBO(Resize, Resize, Resize, WR)
TURBO(ResizeGb, ResizeGb, ResizeGb, WR)
TURBO(SetSmartThreashold, SetSmartThreshold, SetSmartThresholds, WR)
TURBO(ClearSmartAlerts, ClearSmartAlerts, ClearSmartAlerts, WR)
TURBO(SetFactoryDefaults, SetFactoryDefaults, SetFactoryDefaults, WR)
TURBO(SetCacheLineFlushSize, SetCacheLineFlushSize, SetCacheLineFlushSize, WR)
TURBO(RunDiagnostic, RunDiagnostic, RunDiagnostic, WR)
TURBO(FirmwareUpgrade, FirmwareUpgrade, FirmwareUpgrade, WR)
TURBO(StartTrace, StartTrace, StartTrace, WR)
TURBO(FinishTrace, FinishTrace, FinishTrace, RD)
TURBO(GetLog, GetLog, GetLog, RD)
TURBO(GetDefects, GetDefects, GetDefects, RD)
TURBO(CaptureFieldData, CaptureFieldData, CaptureFieldData, RD)
TURBO(CreateSmartCsv, CreateSmartCsv, CreateSmartCsv, RD)
TURBO(WriteConfig, WriteConfig, WriteConfig, WR)

/* ---- host: paths, log, privilege files, versions ---- */
int alsaVexGetDefaultPath(void *a, GetDefaultPathResult *r)
{
	pthread_mutex_lock(&mu);
	SET(r->path, defPath);
	pthread_mutex_unlock(&mu);
	return r->operationResult = OK;
}

int alsaVexGetPrivPath(void *a, GetPrivPathResult *r)
{
	pthread_mutex_lock(&mu);
	SET(r->path, privPath);
	pthread_mutex_unlock(&mu);
	return r->operationResult = OK;
}

int alsaVexSetPrivPath(SetPrivPathArgs *a, SetPrivPathResult *r)
{
	pthread_mutex_lock(&mu);
	getStr(privPath, sizeof privPath, a->path, sizeof a->path);
	pthread_mutex_unlock(&mu);
	return r->operationResult = OK;
}

static int privFile(const char *filename, const char *kind)
{
	char name[256], path[600];
	int rc = OK;
	getStr(name, sizeof name, filename, 256);
	pthread_mutex_lock(&mu);
	for (int i = 0; i < ndrv; i++) {
		const char *s = drv[i].info.serialNumber;
		if (!drv[i].nt && strspn(s, " ") == strlen(s))
			rc = UNSUPPORTED;	/* a drive's serial is all blanks */
	}
	size_t n = strlen(privPath);
	snprintf(path, sizeof path, "%s%s%s", privPath, n && privPath[n - 1] == '/' ? "" : "/", name);
	FILE *f = rc == OK ? fopen(path, "w") : NULL;
	if (f) {
		fprintf(f, "%s privilege file, %s\n", kind, stamp());
		for (int i = 0; i < ndrv; i++)
			if (!drv[i].nt)
				fprintf(f, "%s %s\n", drv[i].ref, drv[i].info.serialNumber);
		fclose(f);
	} else if (rc == OK)
		rc = BAD_FILE;
	pthread_mutex_unlock(&mu);
	return rc;
}

int alsaVexGenerateClearPrivilegeFile(GenerateClearPrivilegeFileArgs *a, GenerateClearPrivilegeFileResult *r)
{
	return r->operationResult = privFile(a->filename, "Clear");
}

int alsaVexGenerateFaeClearPrivilegeFile(GenerateFaeClearPrivilegeFileArgs *a, GenerateFaeClearPrivilegeFileResult *r)
{
	return r->operationResult = privFile(a->filename, "FAE clear");
}

int alsaVexGetHostPrivilege(void *a, GetHostPrivilegeResult *r)
{
	r->hostPrivilege = hostPrivilege;
	return r->operationResult = OK;
}

int alsaVexOpenLog(OpenLogArgs *a, OpenLogResult *r)
{
	char name[256], path[600];
	getStr(name, sizeof name, a->filename, 256);
	pthread_mutex_lock(&mu);
	snprintf(path, sizeof path, "%s/%s", defPath, name);
	if (logFile)
		fclose(logFile);
	logFile = fopen(name[0] == '/' ? name : path, "a");
	pthread_mutex_unlock(&mu);
	return r->operationResult = logFile ? OK : BAD_FILE;
}

int alsaVexLogMessage(LogMessageArgs *a, LogMessageResult *r)
{
	pthread_mutex_lock(&mu);
	if (logFile) {
		fprintf(logFile, "%s %.*s\n", stamp(), (int)strnlen(a->message, 256), a->message);
		fflush(logFile);
	}
	pthread_mutex_unlock(&mu);
	return r->operationResult = OK;
}

int alsaVexCloseLog(void *a, CloseLogResult *r)
{
	pthread_mutex_lock(&mu);
	if (logFile)
		fclose(logFile);
	logFile = NULL;
	pthread_mutex_unlock(&mu);
	return r->operationResult = OK;
}

int alsaVexGetVersion(void *a, GetVersionResult *r)
{
	SET(r->version, "SDM stand-in 1.0.0");
	SET(r->storelibLoadPath, "stand-in");
	SET(r->storelibVersion, "1.0");
	return r->operationResult = OK;
}

int alsaVexGetStorelibVersion(void *a, GetStorelibInfoResult *r)
{
	SET(r->loadPath, "stand-in");
	SET(r->major, "1");
	SET(r->minor, "0");
	return OK;
}

int alsaVexGetChecksum(void *a, GetChecksumResult *r)
{
	r->checksum = CHECKSUM;
	return r->operationResult = OK;
}

int alsaVexGetSystemName(void *a, GetSystemNameResult *r)
{
	r->majorName = r->minorName = r->version = 0;
	if (gethostname(r->hostName, sizeof r->hostName - 1))
		SET(r->hostName, "localhost");
	r->hostName[sizeof r->hostName - 1] = 0;
	return r->operationResult = OK;
}
