// Reference data the app reads but never writes, and the Twitter stand-in's profiles, loaded
// idempotently at each start: a row is created when no row of its class has the same key value,
// and left alone otherwise. A field {"file": name} is that file of data/, uploaded as a Parse file.
const fs = require('fs');
const path = require('path');
const rows = [...require('./data/reference.json'), ...require('./data/twitter.json')];

async function seed(Parse) {
  for (const row of rows) {
    const query = new Parse.Query(row.className);
    query.equalTo(row.key, row.fields[row.key]);
    if (await query.first({ useMasterKey: true })) {
      continue;
    }
    const object = new Parse.Object(row.className);
    const acl = new Parse.ACL();
    acl.setPublicReadAccess(true);
    object.setACL(acl);
    await object.save(await withFiles(Parse, row.fields), { useMasterKey: true });
  }
  await surveyDeletedField(Parse);
}

// Every survey query asks for deleted != true, and on PostgreSQL a query on a column that does not
// exist yet finds nothing: the Survey class gets its deleted field before any survey is deleted.
async function surveyDeletedField(Parse) {
  const schema = new Parse.Schema('Survey');
  const existing = await schema.get().catch(() => null);
  if (!existing || !existing.fields.deleted) {
    await schema.addBoolean('deleted')[existing ? 'update' : 'save']();
  }
}

async function withFiles(Parse, fields) {
  const result = {};
  for (const [key, value] of Object.entries(fields)) {
    result[key] = value && value.file
      ? await new Parse.File(path.basename(value.file),
        { base64: fs.readFileSync(path.join(__dirname, 'data', value.file)).toString('base64') }).save({ useMasterKey: true })
      : value;
  }
  return result;
}

module.exports = seed;
